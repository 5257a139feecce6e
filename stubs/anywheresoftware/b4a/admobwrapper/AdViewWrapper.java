// Plain stand-in of the ad service: a banner placeholder that never gets an ad, and an interstitial
// that is never ready. Loading an ad raises <event>_FailedToReceiveAd.
package anywheresoftware.b4a.admobwrapper;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class AdViewWrapper extends AbsObjectWrapper<View> {
	public static final String SIZE_BANNER = "BANNER";
	private BA ba;
	private String eventName;

	public void Initialize2(BA ba, String eventName, String adUnitId, String size) {
		this.ba = ba;
		this.eventName = eventName;
		TextView banner = new TextView(ba.context);
		banner.setText("Ad");
		banner.setGravity(Gravity.CENTER);
		banner.setTextColor(Color.WHITE);
		banner.setBackgroundColor(Color.DKGRAY);
		setObject(banner);
	}

	public void LoadAdWithBuilder(AdRequestBuilderWrapper request) {
		failed(ba, eventName);
	}

	static void failed(BA ba, String eventName) {
		ba.raiseEventFromUI(null, eventName + "_failedtoreceivead", "no ad service");
	}

	/**
	 * Pause and Resume do nothing in this stub, where the B4A AdView passes them on to the ad
	 * view.
	 */
	public void Pause() {
	}

	public void Resume() {
	}

	public static class AdRequestBuilderWrapper {
		public void Initialize() {
		}

		public void NonPersonalizedAds() {
		}
	}

	public static class InterstitialAdWrapper {
		private BA ba;
		private String eventName;

		public void Initialize(BA ba, String eventName, String adUnitId) {
			this.ba = ba;
			this.eventName = eventName;
		}

		public boolean IsInitialized() {
			return ba != null;
		}

		public void LoadAdWithBuilder(AdRequestBuilderWrapper request) {
			failed(ba, eventName);
		}

		public boolean getReady() {
			return false;
		}

		public void Show() {
		}
	}
}
