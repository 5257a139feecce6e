/*
 * Runs as a JUnit test only to drive the app. It cold-starts main with storage and audio granted,
 * then prints the B4A log lines, the title, every text in the content view and the menu titles.
 * Finally it renders the whole window to a PNG. It asserts nothing, so it passes whenever start-up
 * and drawing don't throw.
 */
package b4a.digiplus;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.FileOutputStream;

/** The app's host, not a test: starts main in Robolectric as Android does, prints what it shows and saves
 * target/main.png. Run it with README's start command. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void start() throws Exception {
		main activity = Host.start(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("B4A"))
			System.out.println("Log: " + item.msg);
		System.out.println("Title: " + activity.getTitle());
		// android.R.id.content holds what the activity set as its content, so the system decor's
		// texts are left out.
		print(activity.getWindow().getDecorView().findViewById(android.R.id.content));
		Menu menu = Host.menu(activity);
		for (int i = 0; i < menu.size(); i++)
			System.out.println("Menu item: " + menu.getItem(i).getTitle());
		View screen = activity.getWindow().getDecorView();
		// Native graphics mode gives this bitmap real pixels, and drawing the decor view captures
		// the whole window. The target folder must already exist, or FileOutputStream throws.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/main.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen saved as target/main.png");
	}

	private static void print(View view) {
		// Walks depth-first. Buttons are TextViews, so their labels print too.
		if (view instanceof TextView)
			System.out.println("Text on screen: " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
