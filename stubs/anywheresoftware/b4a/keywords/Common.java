// Stand-in for the B4A runtime (not served by any registry): the keywords that the app calls.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.widget.Toast;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;

public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static final Object Null = null;
	public static float Density = 1;
	public static final Files File = new Files();
	public static final DateTimes DateTime = new DateTimes();
	public static final ColorsKeyword Colors = new ColorsKeyword();
	private static final Random random = new Random();

	public static class Files {
		private static final String ASSETS = "AssetsDir";

		public String getDirAssets() {
			return ASSETS;
		}

		public String getDirDefaultExternal() {
			return BA.applicationContext.getExternalFilesDir(null).getPath();
		}

		public InputStream OpenInput(String dir, String fileName) throws IOException {
			if (dir.equals(ASSETS))
				return BA.applicationContext.getAssets().open(fileName);
			return new FileInputStream(new java.io.File(dir, fileName));
		}

		public void Copy(String dirSource, String fileSource, String dirTarget, String fileTarget) throws IOException {
			InputStream in = OpenInput(dirSource, fileSource);
			OutputStream out = new FileOutputStream(new java.io.File(dirTarget, fileTarget));
			try {
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) > 0;)
					out.write(buffer, 0, n);
			} finally {
				in.close();
				out.close();
			}
		}
	}

	public static class DateTimes {
		public long getNow() {
			return System.currentTimeMillis();
		}
	}

	public static class ColorsKeyword {
		public int ARGB(int alpha, int red, int green, int blue) {
			return Color.argb(alpha, red, green, blue);
		}
	}

	public static class LayoutValues {
		public final float scale;
		public final int width, height;

		LayoutValues(DisplayMetrics dm) {
			scale = dm.density;
			width = dm.widthPixels;
			height = dm.heightPixels;
		}

		/** The diagonal in inches. */
		public double getApproximateScreenSize() {
			return Math.sqrt(width * width + height * height) / (160 * scale);
		}
	}

	public static LayoutValues GetDeviceLayoutValues(BA ba) {
		return new LayoutValues(ba.context.getResources().getDisplayMetrics());
	}

	public static int DipToCurrent(int length) {
		return (int) (Density * length);
	}

	public static int PerXToCurrent(float percentage, BA ba) {
		return (int) (ba.vg.getLayoutParams().width * percentage / 100);
	}

	public static int PerYToCurrent(float percentage, BA ba) {
		return (int) (ba.vg.getLayoutParams().height * percentage / 100);
	}

	public static List<String> ArrayToList(String[] array) {
		return Arrays.asList(array);
	}

	public static AbsObjectWrapper<Bitmap> LoadBitmap(String dir, String fileName) throws IOException {
		InputStream in = File.OpenInput(dir, fileName);
		try {
			AbsObjectWrapper<Bitmap> bitmap = new AbsObjectWrapper<Bitmap>();
			bitmap.setObject(BitmapFactory.decodeStream(in));
			return bitmap;
		} finally {
			in.close();
		}
	}

	/** Starts an activity: an Intent, or a module of the app by name. */
	public static void StartActivity(BA ba, Object activity) throws ClassNotFoundException {
		Intent intent = activity instanceof Intent ? (Intent) activity
				: new Intent(ba.context, Class.forName(ba.packageName + "." + ((String) activity).toLowerCase(BA.cul)));
		if (!(ba.context instanceof Activity))
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ba.context.startActivity(intent);
	}

	/** Calls a sub of another module once the current event is done. */
	public static void CallSubDelayed(BA ba, final Object component, final String sub) {
		BA.handler.post(new Runnable() {
			public void run() {
				try {
					((Class<?>) component).getMethod("_" + sub.toLowerCase(BA.cul)).invoke(null);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
	}

	public static void WaitFor(String event, BA ba, BA.ResumableSub sub, Object sender) {
		ba.processBA.waitingFor.put(event.toLowerCase(BA.cul), sub);
	}

	public static AbsObjectWrapper<Exception> LastException(BA ba) {
		AbsObjectWrapper<Exception> e = new AbsObjectWrapper<Exception>();
		e.setObject(ba.processBA.lastException);
		return e;
	}

	public static void ToastMessageShow(CharSequence message, boolean longDuration) {
		Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	/**
	 * Returns at once, unlike B4A's Msgbox, which is modal and waits until the user closes the
	 * box.
	 */
	public static void Msgbox(CharSequence message, CharSequence title, BA ba) {
		Msgbox.show(new AlertDialog.Builder(ba.context).setTitle(title).setMessage(message)
				.setPositiveButton("OK", null).create());
	}

	public static void Log(String message) {
		BA.LogInfo(message);
	}

	/** A random integer from min (inclusive) to max (exclusive). */
	public static int Rnd(int min, int max) {
		return min + random.nextInt(max - min);
	}

	/**
	 * The format argument is ignored and the value is only turned into a string, unlike B4A smart
	 * strings, where a format such as "1.2" formats a number.
	 */
	public static String SmartStringFormatter(String format, Object value) {
		return String.valueOf(value);
	}
}
