/*
 * Gives each test a cold start of main. start resets main's static process state, including the
 * private processGlobalsRun through reflection, so globals and first-run code run again. It then
 * grants the listed permissions, sets up the activity and drains the main looper. choose and
 * started drive the options menu and read what main launched.
 */
package b4a.digiplus;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;

import com.android.internal.view.menu.MenuBuilder;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

/** Starts main as Android does at a cold start, and acts on it as a user would. */
class Host {
	static ActivityController<main> controller;

	static main start(String... granted) throws Exception {
		main.processBA = null;
		main.isFirst = true;
		Field run = main.class.getDeclaredField("processGlobalsRun");
		run.setAccessible(true);
		run.set(null, false);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(granted);
		controller = Robolectric.buildActivity(main.class).setup();
		idle();
		return controller.get();
	}

	static void idle() {
		// Runs main-looper tasks due within the next 200 ms, so that posted and shortly delayed
		// subs have run.
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
	}

	static Menu menu(main activity) {
		return shadowOf(activity).getOptionsMenu();
	}

	/** Taps the menu item with that title. */
	static void choose(main activity, String title) {
		Menu menu = menu(activity);
		// Taps every item with that title, not only the first. A title that is absent taps
		// nothing.
		for (int i = 0; i < menu.size(); i++)
			if (menu.getItem(i).getTitle().equals(title))
				((MenuBuilder) menu).performItemAction(menu.getItem(i), 0);
		idle();
	}

	static Intent started() {
		// Removes and returns the next started intent, or null when none is left.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}
}
