// Stand-in for the B4A runtime (not served by any registry): device information and e-mail intents.
package anywheresoftware.b4a.phone;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;

public class Phone {
	public String getModel() {
		return Build.MODEL;
	}

	public Drawable GetResourceDrawable(int resourceId) {
		return BA.applicationContext.getResources().getDrawable(resourceId, null);
	}

	public static class Email {
		public String Subject = "";
		public String Body = "";
		public final Recipients To = new Recipients();

		public static class Recipients extends ArrayList<String> {
			public void Add(String address) {
				add(address);
			}
		}

		/** An intent that only e-mail apps take. */
		public Intent GetIntent() {
			Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
			intent.putExtra(Intent.EXTRA_EMAIL, To.toArray(new String[0]));
			intent.putExtra(Intent.EXTRA_SUBJECT, Subject);
			intent.putExtra(Intent.EXTRA_TEXT, Body);
			return intent;
		}
	}
}
