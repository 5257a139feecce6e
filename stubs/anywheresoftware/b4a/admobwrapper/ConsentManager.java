// Plain stand-in of the ad service's consent: the state is unknown, and the location is not in the EEA
// unless a test sets inEeaOrUnknown.
package anywheresoftware.b4a.admobwrapper;

import anywheresoftware.b4a.BA;

public class ConsentManager {
	public static final String STATE_UNKNOWN = "UNKNOWN";
	public static final String STATE_NON_PERSONALIZED = "NON_PERSONALIZED";

	public static boolean inEeaOrUnknown = false;

	public boolean getIsRequestLocationInEeaOrUnknown() {
		return inEeaOrUnknown;
	}

	public String getConsentState() {
		return STATE_UNKNOWN;
	}

	/** No form can be shown: raises consent_formresult with success false. */
	public void ShowConsentForm(BA ba, String privacyUrl, boolean personalized, boolean nonPersonalized, boolean adFree) {
		ba.raiseEventFromUI(this, "consent_formresult", false, false);
	}
}
