/*
 * _process_globals creates the process-wide file provider and consent manager. _service_create
 * then sets up the provider's shared folder with main's process BA and queues main's
 * ConsentStateAvailable sub to run after the current message.
 */
package b4a.digiplus;

import anywheresoftware.b4a.admobwrapper.ConsentManager;
import anywheresoftware.b4a.keywords.Common;

/** The starter module: runs in the app's process before main's Activity_Create
 * (started by ServiceHelper.StarterHelper). */
public class starter {
public static b4a.digiplus.fileprovider _fileprovider = null;
public static ConsentManager _consentmanager = null;

public static String  _process_globals() throws Exception{
_fileprovider = new b4a.digiplus.fileprovider();
_consentmanager = new ConsentManager();
return "";
}
public static String  _service_create() throws Exception{
_fileprovider._initialize(main.processBA);
Common.CallSubDelayed(main.processBA,main.getObject(),"ConsentStateAvailable");
return "";
}
}
