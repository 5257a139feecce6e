// Plain stand-in of the ad service's consent: the location is not in the EEA and the state is unknown.
package anywheresoftware.b4a.admobwrapper;

import anywheresoftware.b4a.BA;

public class ConsentManager {
	public static final String STATE_UNKNOWN = "UNKNOWN";
	public static final String STATE_NON_PERSONALIZED = "NON_PERSONALIZED";

	public boolean getIsRequestLocationInEeaOrUnknown() {
		return false;
	}

	public String getConsentState() {
		return STATE_UNKNOWN;
	}

	/** No form can be shown: raises consent_formresult with success false. */
	public void ShowConsentForm(BA ba, String privacyUrl, boolean personalized, boolean nonPersonalized, boolean adFree) {
		ba.raiseEventFromUI(this, "consent_formresult", false, false);
	}
}
