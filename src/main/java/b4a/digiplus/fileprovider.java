/*
 * Keeps a "shared" folder under the app's internal files directory. It turns a file name in that
 * folder into a readable content URI on an intent, so another app can open the file.
 */
package b4a.digiplus;

import android.content.Intent;

import androidx.core.content.FileProvider;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.IntentWrapper;

/** Class module: shares the files of a folder of the app with other apps, through androidx's FileProvider. */
public class fileprovider {
public String _shareddir = "";

public String  _initialize(BA _ba) throws Exception{
java.io.File _dir = new java.io.File(_ba.context.getFilesDir(),"shared");
// mkdirs also creates missing parents and does nothing if the folder exists. _initialize must run
// before _setintentfile so that _shareddir names the folder.
_dir.mkdirs();
_shareddir = _dir.getPath();
return "";
}
/** Gives the intent a content URI of the shared file and lets its receiver read it. */
public String  _setintentfile(IntentWrapper _i,String _filename) throws Exception{
// The authority is the package name plus ".provider", which must match a declared provider.
// getUriForFile throws for a file outside that provider's configured paths.
_i.getObject().setData(FileProvider.getUriForFile(BA.applicationContext,BA.applicationContext.getPackageName()+".provider",new java.io.File(_shareddir,_filename)));
_i.getObject().addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
return "";
}
}
