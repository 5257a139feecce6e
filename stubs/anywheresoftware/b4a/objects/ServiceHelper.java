// Stand-in for the B4A runtime (not served by any registry): starts the app's starter module in its own process.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
	public static class StarterHelper {
		private static BA startedFor;

		/** Once for each process BA: the process globals of all modules (through the activity's
		 * initializeProcessGlobals), then the starter's Service_Create. True: the activity goes on at once. */
		public static boolean startFromActivity(BA processBA, Runnable waitForLayout, boolean fromService) {
			if (startedFor != processBA) {
				startedFor = processBA;
				try {
					Class.forName(processBA.className).getMethod("initializeProcessGlobals").invoke(null);
					BA.LogInfo("** Service (starter) Create **");
					Class.forName(processBA.packageName + ".starter").getMethod("_service_create").invoke(null);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
			// waitForLayout and fromService are ignored, and the starter's subs run as plain
			// static calls on the caller's thread rather than in an Android service, so the
			// activity never waits.
			return true;
		}
	}
}
