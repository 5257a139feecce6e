/*
 * Robolectric tests that cold-start main through Host and check it through its wrapped views, menu
 * and static fields. They cover the start screen, closing on back, the mode buttons that open the
 * meter, ads left out under unknown consent, the long press that restores defaults and the
 * permission flow. Each test calls Host.start itself, so main's static state is reset every time.
 */
package b4a.digiplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import anywheresoftware.b4a.admobwrapper.ConsentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	@Test
	public void startShowsTheScreen() throws Exception {
		main activity = Host.start();
		assertEquals("DiGi+ Analyzer", activity.getTitle());
		// The background must be a bitmap, not a plain colour.
		assertTrue(activity._activity.getObject().getBackground() instanceof BitmapDrawable);
		String[] words = {"DYN", "AVG", "CML", "FFT"};
		Button[] buttons = {activity._btndyn.getObject(), activity._btnavg.getObject(), activity._btncml.getObject(), activity._btnfft.getObject()};
		ImageView[] icons = {activity._imgevents.getObject(), activity._imgcreate.getObject(), activity._imgapps.getObject(), activity._imgfft.getObject()};
		for (int i = 0; i < 4; i++) {
			assertEquals(words[i], buttons[i].getText().toString());
			// Only checks that each icon has some drawable; the image itself is not compared.
			assertNotNull(icons[i].getDrawable());
		}
		View banner = activity._adbanner.getObject();
		assertEquals("Ad", ((TextView) banner).getText().toString());
		// The banner's bottom equals the activity's height, so it sits at the very bottom.
		assertEquals(activity._activity.getHeight(), banner.getBottom());
		String titles = "";
		for (int i = 0; i < Host.menu(activity).size(); i++)
			titles += Host.menu(activity).getItem(i).getTitle() + ";";
		// Titles are joined with ";" in menu order, so the order is checked too.
		assertEquals("Help;Info;Settings;Rate us!;Help us!;Our Apps;", titles);
		// Shows that starter's _service_create ran during the cold start and created the shared
		// folder.
		assertTrue(new File(starter._fileprovider._shareddir).isDirectory());
		assertEquals("90", main._gstr_maxspl);
	}

	@Test
	public void backKeyClosesMain() throws Exception {
		main activity = Host.start();
		// onKeyDown is called directly, and the idle lets anything posted run before isFinishing
		// is checked.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Host.idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void modeButtonsOpenTheMeterAndDarkenWhilePressed() throws Exception {
		main activity = Host.start();
		// Set to a non-zero view first, so the last assertion shows that pressing the buttons
		// resets it to 0.
		main._gint_view = 3;
		Button[] buttons = {activity._btndyn.getObject(), activity._btnavg.getObject(), activity._btncml.getObject(), activity._btnfft.getObject()};
		String[] modes = {"DYN", "AVG", "CML", "FFT"};
		for (int i = 0; i < 4; i++) {
			long now = SystemClock.uptimeMillis();
			// Down and up are dispatched at (5,5) inside the button. The down alone must make the
			// background opaque black (alpha 255), and the up returns it to alpha 150.
			buttons[i].dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
			assertEquals(Color.argb(255, 0, 0, 0), ((ColorDrawable) buttons[i].getBackground()).getColor());
			buttons[i].dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
			assertEquals(Color.argb(150, 0, 0, 0), ((ColorDrawable) buttons[i].getBackground()).getColor());
			// The idle lets the click handler run. started() removes the meter intent, so each
			// pass sees only its own.
			Host.idle();
			assertEquals(modes[i], main._gstr_mode);
			assertEquals(meter.class.getName(), Host.started().getComponent().getClassName());
		}
		assertEquals(0, main._gint_view);
	}

	@Test
	public void unknownConsentInTheEeaLeavesOutOnlyTheAds() throws Exception {
		// A static switch that is reset in finally, so other tests run with it false.
		ConsentManager.inEeaOrUnknown = true;
		try {
			main activity = Host.start();
			// No banner is created, yet all six menu items remain and the buttons still open the
			// meter.
			assertTrue(!activity._adbanner.IsInitialized());
			assertEquals(6, Host.menu(activity).size());
			activity._btndyn.getObject().performClick();
			Host.idle();
			assertEquals(meter.class.getName(), Host.started().getComponent().getClassName());
		} finally {
			ConsentManager.inEeaOrUnknown = false;
		}
	}

	@Test
	public void longPressOnTheTitleWritesTheDefaults() throws Exception {
		main activity = Host.start();
		// Saved as 94 first, so the long press has to overwrite it with 90.
		main._preferencemanager.SetString("listMax", "94");
		activity.findViewById(R.id.lblMain).performLongClick();
		assertEquals("90", main._preferencemanager.GetString("listMax"));
		assertEquals("Defaults robolectric", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void storageGrantedOnTheFirstRunCopiesTheHelpFile() throws Exception {
		main activity = Host.start(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
		// With both permissions granted, the first run copies help.pdf into the app's external
		// files folder and main stays open.
		assertTrue(new File(activity.getExternalFilesDir(null), "help.pdf").isFile());
		assertTrue(!activity.isFinishing());
	}

	@Test
	public void aRefusedPermissionClosesMain() throws Exception {
		main activity = Host.start(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// Only storage was granted, so main asks for RECORD_AUDIO. The test answers with -1, which
		// is PackageManager.PERMISSION_DENIED.
		assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
		activity.onRequestPermissionsResult(1, new String[] {Manifest.permission.RECORD_AUDIO}, new int[] {-1});
		Host.idle();
		assertEquals("Permission required - I can not proceed!", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}
}
