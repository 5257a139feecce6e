// Stand-in for the B4A runtime (not served by any registry): the message box that Common.Msgbox shows.
package anywheresoftware.b4a;

import android.app.AlertDialog;

public class Msgbox {
	public static boolean isDismissing;
	static AlertDialog shown;

	public static void show(AlertDialog dialog) {
		shown = dialog;
		dialog.show();
	}

	public static void dismiss(boolean includeDialogs) {
		if (shown != null && shown.isShowing()) {
			isDismissing = true;
			shown.dismiss();
		}
		shown = null;
	}
}
