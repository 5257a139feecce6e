/*
 * Robolectric tests of what the options menu items and the gaia image launch. choose cold-starts
 * main, taps a title through Host and returns the intent main started, which each test checks for
 * action, data, type, extras or flags. The settings test also runs the preference screen, picks
 * list values through its dialogs and checks that main picks them up on resume.
 */
package b4a.digiplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.preference.ListPreference;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;

import anywheresoftware.b4a.objects.preferenceactivity;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	private static Intent choose(String title) throws Exception {
		Host.choose(Host.start(), title);
		return Host.started();
	}

	@Test
	public void helpOpensThePdfThroughTheFileProvider() throws Exception {
		Intent intent = choose("Help");
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("application/pdf", intent.getType());
		assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		// Opening the URI through the app's content resolver shows that the provider serves the
		// real file, whose first five bytes are the PDF signature.
		try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(intent.getData())) {
			byte[] head = new byte[5];
			in.read(head);
			assertEquals("%PDF-", new String(head, "US-ASCII"));
		}
	}

	@Test
	public void helpWithoutAPdfReaderSaysSo() throws Exception {
		main activity = Host.start();
		// With checkActivities(true), starting an intent that no activity handles throws, which
		// sends main down its no-reader path.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Host.choose(activity, "Help");
		assertEquals("No PDF reader installed!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void infoOpensTheWebSiteInABrowserChooser() throws Exception {
		Intent intent = choose("Info");
		// The web page is wrapped in a chooser, and the page intent is the chooser's EXTRA_INTENT.
		assertEquals(Intent.ACTION_CHOOSER, intent.getAction());
		assertEquals("Select a Browser", intent.getStringExtra(Intent.EXTRA_TITLE));
		Intent site = intent.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("http://www.publisher.example/index.htm", site.getDataString());
	}

	@Test
	public void rateUsOpensTheMarketPage() throws Exception {
		assertEquals("market://details?id=b4a.digiplus", choose("Rate us!").getDataString());
	}

	@Test
	public void ourAppsOpensThePublisherSearch() throws Exception {
		assertEquals("market://search?q=pub:Example+Publisher", choose("Our Apps").getDataString());
	}

	@Test
	public void tapOnGaiaOpensTheProVersion() throws Exception {
		Host.start()._imggaia.getObject().performClick();
		assertEquals("market://details?id=b4a.digipro", Host.started().getDataString());
	}

	@Test
	public void helpUsWritesAnEmail() throws Exception {
		Intent intent = choose("Help us!");
		assertEquals("DiGi+ Analyzer 1.0", intent.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Here is my suggestion to improve DiGi+ Analyzer:", intent.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void settingsKeepTheChosenValues() throws Exception {
		Intent intent = choose("Settings");
		// Main is paused as it would be under the settings screen, so that resuming it later runs
		// its resume code.
		Host.controller.pause();
		// Built from the intent main sent, so the screen loads the same preferences.
		ActivityController<preferenceactivity> settings = Robolectric.buildActivity(preferenceactivity.class, intent).setup();
		pick(settings.get(), "listPapers", "clouds");
		pick(settings.get(), "listMax", "94");
		pick(settings.get(), "listFFT", "2048");
		settings.pause().stop().destroy();
		// Main is resumed after the settings screen is destroyed, and the idle lets its
		// resume-time subs finish.
		Host.controller.resume();
		Host.idle();
		assertEquals("94", main._gstr_maxspl);
		assertEquals("2048", main._gstr_fftsize);
		// _gstr_asmooth was not picked, so it shows its value without a pick.
		assertEquals("3", main._gstr_asmooth);
		BitmapDrawable paper = (BitmapDrawable) Host.controller.get()._activity.getObject().getBackground();
		// sameAs compares pixels, so the background must match clouds.jpg from the assets decoded
		// the same way. This needs native graphics.
		assertTrue(paper.getBitmap().sameAs(BitmapFactory.decodeStream(RuntimeEnvironment.getApplication().getAssets().open("clouds.jpg"))));
	}

	/** Taps the list in the settings screen, then the value in its dialog. */
	@SuppressWarnings("deprecation")
	private static void pick(preferenceactivity settings, String key, String value) {
		// The list row is found by identity among the list view's items and clicked, which opens
		// its dialog. The value is then clicked by its index among the entry values.
		ListPreference list = (ListPreference) settings.findPreference(key);
		ListView view = settings.getListView();
		for (int i = 0; i < view.getCount(); i++)
			if (view.getItemAtPosition(i) == list)
				view.performItemClick(null, i, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(list.findIndexOfValue(value));
	}
}
