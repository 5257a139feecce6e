/*
 * Hosts the app's main screen on the B4A runtime, turning Android lifecycle callbacks, key
 * presses, menu clicks and permission results into named events that a BA object sends to the
 * underscore-prefixed static subs below. Creation has two phases: onCreate installs an empty
 * layout and polls until it has a size, then afterFirstLayout builds the activity BA, runs the
 * process globals and the per-activity globals, and raises activity_create and then
 * activity_resume. The subs build the menu screen and load banner and interstitial ads according
 * to consent state. They request storage and audio permissions and copy calibration and chart
 * settings from a preference manager into process-wide static strings. The four mode buttons
 * record a mode and start Meter, sometimes after an interstitial.
 */
package b4a.digiplus;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.admobwrapper.ConsentManager;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.preferenceactivity;

import java.lang.ref.WeakReference;

public class main extends android.app.Activity implements B4AActivity{
	/**
	 * Instance that is currently in the foreground. It is set in onCreate and onResume and cleared
	 * in onPause. Static subs reach views and the activity BA through it, so it must be non-null
	 * while they run.
	 */
	public static main mostCurrent;
	/**
	 * Set by WaitForLayout once the layout has a real size, so that afterFirstLayout runs at most
	 * once per onCreate. onCreate resets it to false.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of this process has been raised. It is passed as the
	 * firsttime argument, so one-time setup such as the settings screen runs only once.
	 */
	static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals so that every module's _process_globals runs once per
     * process, even when the activity is recreated.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide BA that outlives activity instances. It is created on the first onCreate and
	 * reused afterwards, and all events are raised through it.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
	/**
	 * Weak reference to an instance that paused without finishing. The next onCreate finishes it,
	 * so only one main instance stays alive.
	 */
	public static WeakReference<Activity> previousOne;
    /**
     * Cached result of subExists for activity_keypress. Null means not looked up yet, which avoids
     * a lookup on every key press.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		// A null processBA means this is the first creation in the process, so the BA, its sub
		// table and the device scale are set up here. On any later creation the stale previous
		// instance is finished instead.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "b4a.digiplus", "b4a.digiplus.main");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity previous = previousOne.get();
			if (previous != null && previous != this) {
                BA.LogInfo("Killing previous instance (main).");
				previous.finish();
			}
		}
        // Marked paused until afterFirstLayout has raised activity_resume. It is also cleared here
        // so that nothing refers to the old activity BA while the new one is not built yet.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Resetting the flag lets WaitForLayout run afterFirstLayout again for this new instance.
		afterFirstLayout = false;
		WaitForLayout wl = new WaitForLayout();
		// The runnable is posted here only when startFromActivity returns true. The third argument
		// is false, and its result decides whether the wait begins now.
		if (ServiceHelper.StarterHelper.startFromActivity(processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the layout has a non-zero width. It then fixes the layout params to
	 * the measured size and hands over to afterFirstLayout, so code in activity_create sees real
	 * dimensions.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			// mostCurrent may be null if the activity paused before its first layout. Polling then
			// stops, and nothing is created for that instance.
			if (mostCurrent == null)
				return;
            
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Fixing width and height to the measured pixels keeps later layout passes from
			// resizing the root panel that the static subs position against.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Second phase of creation. It builds the activity BA and the wrapper, runs globals, and
	 * raises activity_create and then activity_resume. It returns at once if another instance has
	 * become current in the meantime.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "b4a.digiplus", "b4a.digiplus.main");
        // The shared process BA holds the activity BA only weakly, so a finished activity can
        // still be garbage collected.
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Resets the view id counter so that views loaded by activity_create get ids starting from
        // 0 for each instance.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "b4a.digiplus.main", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Order matters: process globals such as the preference manager must exist before _globals
        // and activity_create use them. _globals then builds fresh view wrappers for this
        // instance.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared after the event, so the firsttime argument is true only for the first creation
		// in the process.
		isFirst = false;
		// activity_create may have started another activity or finished this one. Resume is then
		// skipped, because mostCurrent no longer points here.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called by reflection on Honeycomb and later, so that menu items
        // added during activity_create appear in the action bar. Any failure is only printed.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	/**
	 * Called by ActivityWrapper.AddMenuItem2. Items are kept in the order added and become real
	 * menu entries only in onCreateOptionsMenu.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when a click sub for it exists. This is
            // done by reflection, and exceptions are printed and ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over menu creation entirely, and the stored items are
        // skipped.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// Returning false when no items were added means no menu is shown.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				try {
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Each menu item raises eventName_click, with the event name lowercased in the BA
			// locale. "mnuHelp" therefore reaches _mnuhelp_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // Only the home button is handled here. Other items are handled by the per-item click
    // listeners set in onCreateOptionsMenu.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The focus change is raised only when the sub exists, so activities without it pay no
       // event cost.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		/**
		 * Raises the event from the UI thread, using the item title as sender. It returns true so
		 * Android treats the click as handled.
		 */
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return main.class;
	}
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // Hooks get the first chance to handle the key. Only when none consumes it is
        // activity_keypress consulted.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On Jelly Bean MR2 and later, the back key is handled on a later message and always
			// reported as consumed. Any finish then happens outside the key dispatch.
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// Other keys are raised synchronously. The event's result decides whether the
				// system also handles the key.
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
    private class HandleKeyDelayed implements Runnable {
        int kc;
        public void run() {
            runDirectly(kc);
        }
        /**
         * A null or true result from activity_keypress consumes the key. A false result for the
         * back key finishes the activity. For example, _activity_keypress always returns False, so
         * back exits main, and other keys fall through to the system.
         */
        public boolean runDirectly(int keyCode) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (res == null || res == true) {
                return true;
            }
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
        }
        
    }
    @Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        // Same pattern as onKeyDown: hook first, then activity_keyup, then the superclass when the
        // key is not consumed.
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// setIntent makes later getIntent calls return the newest intent rather than the one that
		// started the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is null if the activity pauses before afterFirstLayout. No pause event is
        // raised then, because activity_create never ran.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        // isFinishing is the UserClosed value: true when the activity is closing, false when it is
        // only going to the background.
        BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // mostCurrent is cleared before previousOne is recorded. A paused but unfinished instance
        // is then finished by the next onCreate.
        mostCurrent = null;
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// A destroyed instance needs no finishing, so the reference is dropped.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // During the first creation, activity_resume is raised by afterFirstLayout, so only later
        // resumes post a ResumeMessage.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Raises activity_resume on a later message, but only if the activity it was made for is still
     * current when it runs. A resume followed quickly by a pause then raises nothing.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            main mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
            // Checked again after the log, because another resume may have changed mostCurrent.
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		// Forwards the result to the BA first, then lets hooks see the request and result codes.
		// The data intent is not passed to the hooks.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the globals event, which runs _globals for this activity instance.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    /**
     * Each permission raises its own activity_permissionresult event with the name and a granted
     * flag. grantResults is indexed in step with permissions, so both arrays must have the same
     * length.
     */
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

public anywheresoftware.b4a.keywords.Common __c = null;

/**
 * Mode chosen by the last button press: DYN, AVG, CML or FFT. It is set before Meter is started.
 */
public static String _gstr_mode = "";
public static String _str_msg = "";
public static String _gstr_level = "";
public static String _gstr_paper = "";
public static String _gstr_maxspl = "";
public static String _gstr_30spl = "";
public static String _gstr_50spl = "";
public static String _gstr_70spl = "";
public static String _gstr_fftsize = "";
public static String _gstr_refresh = "";
public static String _gstr_logscale = "";
public static String _gstr_asmooth = "";
public static String _gstr_esmooth = "";
/**
 * Night view flag, read from the checkNW preference.
 */
public static boolean _gbln_night = false;
/**
 * Process-wide store for every settings key. _readsettings copies it into the _gstr_ fields.
 */
public static preferenceactivity.PreferenceManager _preferencemanager = null;
public static preferenceactivity.PreferenceScreenWrapper _preferencescreen = null;
public static int _gint_view = 0;
/**
 * 12 rows of 3 ints, allocated with zeros in _process_globals.
 */
public static int[][] _gint_eq = null;
public static String _gstr_chartmode = "";
public static String _gstr_curve = "";
public static String _gstr_chart = "";
public static String _gstr_extra6 = "";
public static String _gstr_extra7 = "";
public static String _gstr_extra0 = "";
/**
 * Allows at most one interstitial per activity creation. _globals sets it to true and the first
 * shown ad clears it.
 */
public static boolean _flag_ad = false;
/**
 * True only when activity_create ran with firsttime. It lets the first granted storage permission
 * copy help.pdf once.
 */
public static boolean _flag_create = false;
public anywheresoftware.b4a.phone.Phone _phone = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imggaia = null;
public anywheresoftware.b4a.objects.PanelWrapper _panmenu = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btndyn = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnavg = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btncml = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgevents = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgcreate = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgapps = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgfft = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnfft = null;
public anywheresoftware.b4a.admobwrapper.AdViewWrapper _adbanner = null;
public anywheresoftware.b4a.admobwrapper.AdViewWrapper.InterstitialAdWrapper _adinterstitial = null;
public static RuntimePermissions _permission = null ;
public b4a.digiplus.charts _charts = null;
public b4a.digiplus.meter _meter = null;
public b4a.digiplus.equalizer _equalizer = null;
public b4a.digiplus.starter _starter = null;

/**
 * True when main, meter or equalizer has a non-null mostCurrent, that is, at least one of them is
 * between resume and pause.
 */
public static boolean isAnyActivityVisible() {
    boolean vis = false;
vis = vis | (main.mostCurrent != null);
vis = vis | (meter.mostCurrent != null);
vis = vis | (equalizer.mostCurrent != null);
return vis;}

/**
 * Builds the menu screen on each creation. On the first creation it also creates the settings
 * screen, and it writes defaults when the preference store holds fewer than 2 entries.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.admobwrapper.AdViewWrapper.AdRequestBuilderWrapper _req = null;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _ico = null;
boolean _ads = true;
mostCurrent._activity.LoadLayout("Main",mostCurrent.activityBA);
_flag_create = _firsttime;
if (_firsttime) { 
_initsettings();
// A store with fewer than 2 entries is treated as never configured, and _setdefaults fills every
// key.
if (_preferencemanager.GetAll().getSize()<2) { 
_setdefaults();};
 };
_readsettings();
// The wallpaper setting names an asset. For example, listPapers "sunset" loads sunset.jpg from the
// assets folder.
mostCurrent._activity.SetBackgroundImageNew(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_gstr_paper+".jpg").getObject());
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("DiGi+ Analyzer"));
_req = new anywheresoftware.b4a.admobwrapper.AdViewWrapper.AdRequestBuilderWrapper();
_req.Initialize();
// Outside the consent region, or when location is known to be elsewhere, the plain request is
// used. Inside it, a non-personalized state adds that flag, and an unknown state disables ads.
if (mostCurrent._starter._consentmanager.getIsRequestLocationInEeaOrUnknown()) {
if ((mostCurrent._starter._consentmanager.getConsentState()).equals(mostCurrent._starter._consentmanager.STATE_NON_PERSONALIZED)) {
_req.NonPersonalizedAds();
 }else if((mostCurrent._starter._consentmanager.getConsentState()).equals(mostCurrent._starter._consentmanager.STATE_UNKNOWN)) {
 // no ads until the consent state is known
_ads = anywheresoftware.b4a.keywords.Common.False;
 };
 };
if (_ads) { 
mostCurrent._adbanner.Initialize2(mostCurrent.activityBA,"advw","",mostCurrent._adbanner.SIZE_BANNER);
 // banner centred at the bottom of the screen
mostCurrent._activity.AddView((android.view.View)(mostCurrent._adbanner.getObject()),(int) ((anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (320)))/(double)2),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (320)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
mostCurrent._adbanner.LoadAdWithBuilder(_req);
// The interstitial reuses the same request, so it keeps the same consent flags. Its events use the
// iad prefix, for example _iad_adclosed.
mostCurrent._adinterstitial.Initialize(mostCurrent.activityBA,"iad","");
mostCurrent._adinterstitial.LoadAdWithBuilder(_req);
 };
_str_msg = "Function not available in free version";
// Centres the menu panel in the activity, using the sizes given by the Main layout.
mostCurrent._panmenu.setLeft((int) ((mostCurrent._activity.getWidth()-mostCurrent._panmenu.getWidth())/(double)2));
mostCurrent._panmenu.setTop((int) ((mostCurrent._activity.getHeight()-mostCurrent._panmenu.getHeight())/(double)2));
_ico = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_ico.setObject((android.graphics.drawable.BitmapDrawable)(mostCurrent._phone.GetResourceDrawable(android.R.drawable.ic_menu_help)));
// The event names are lowercased when the menu is built. "mnuHelp" raises _mnuhelp_click, and the
// other items follow the same pattern.
mostCurrent._activity.AddMenuItem2(BA.ObjectToCharSequence("Help"),"mnuHelp",_ico.getBitmap());
_ico.setObject((android.graphics.drawable.BitmapDrawable)(mostCurrent._phone.GetResourceDrawable(android.R.drawable.ic_menu_info_details)));
mostCurrent._activity.AddMenuItem2(BA.ObjectToCharSequence("Info"),"mnuLink",_ico.getBitmap());
_ico.setObject((android.graphics.drawable.BitmapDrawable)(mostCurrent._phone.GetResourceDrawable(android.R.drawable.ic_menu_manage)));
mostCurrent._activity.AddMenuItem2(BA.ObjectToCharSequence("Settings"),"mnuSet",_ico.getBitmap());
_ico.setObject((android.graphics.drawable.BitmapDrawable)(mostCurrent._phone.GetResourceDrawable(android.R.drawable.ic_menu_edit)));
mostCurrent._activity.AddMenuItem2(BA.ObjectToCharSequence("Rate us!"),"mnuRate",_ico.getBitmap());
_ico.setObject((android.graphics.drawable.BitmapDrawable)(mostCurrent._phone.GetResourceDrawable(android.R.drawable.ic_dialog_email)));
mostCurrent._activity.AddMenuItem2(BA.ObjectToCharSequence("Help us!"),"mnuMail",_ico.getBitmap());
_ico.setObject((android.graphics.drawable.BitmapDrawable)(mostCurrent._phone.GetResourceDrawable(android.R.drawable.ic_menu_add)));
mostCurrent._activity.AddMenuItem2(BA.ObjectToCharSequence("Our Apps"),"mnuWall",_ico.getBitmap());
_str_msg = "Function not available in free version";
mostCurrent._imgevents.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"fastT.png").getObject());
mostCurrent._imgcreate.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"slowT.png").getObject());
mostCurrent._imgapps.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"cmlT.png").getObject());
mostCurrent._imgfft.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"fftT.png").getObject());
// Alpha 150 of 255 gives a semi-transparent black as the idle button color. The _down handlers set
// alpha 255 while the button is pressed.
mostCurrent._btndyn.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (150),(int) (0),(int) (0),(int) (0)));
mostCurrent._btnavg.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (150),(int) (0),(int) (0),(int) (0)));
mostCurrent._btncml.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (150),(int) (0),(int) (0),(int) (0)));
mostCurrent._btnfft.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (150),(int) (0),(int) (0),(int) (0)));
anywheresoftware.b4a.keywords.Common.Log("PhoneModel="+new anywheresoftware.b4a.phone.Phone().getModel());
return "";
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
// Always returns False, so HandleKeyDelayed finishes the activity on back and lets other keys pass
// to the system.
return anywheresoftware.b4a.keywords.Common.False;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// The banner is initialized only when ads were allowed in activity_create. The check avoids
// pausing an unused wrapper.
if (mostCurrent._adbanner.IsInitialized()) { 
mostCurrent._adbanner.Pause();};
return "";
}
public static String  _activity_permissionresult(String _permission1,boolean _result) throws Exception{
// An empty permission name is ignored entirely.
if ((_permission1).equals("") == false) { 
if (_flag_create) { 
// The help file is copied to external storage once, the first time write access is granted during
// a first creation. Clearing the flag stops repeated copies on later results.
if ((_permission1).equals(_permission.PERMISSION_WRITE_EXTERNAL_STORAGE) && _result) {
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"help.pdf",anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"help.pdf");
_flag_create = anywheresoftware.b4a.keywords.Common.False;
 };
 };
// Any denied permission closes the screen after a long toast. The app does not run without both
// permissions.
if (_result==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Permission required - I can not proceed!"),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._activity.Finish();
 };
 };
return "";
}
public static String  _activity_resume() throws Exception{
Object[] _perm = null;
String _p = "";
if (mostCurrent._adbanner.IsInitialized()) { 
mostCurrent._adbanner.Resume();};
// Both permissions are checked on every resume. Each CheckAndRequest call reports its outcome
// through activity_permissionresult, for example twice for the two permissions here.
_perm = new Object[]{(Object)(_permission.PERMISSION_WRITE_EXTERNAL_STORAGE),(Object)(_permission.PERMISSION_RECORD_AUDIO)};
{
final int[] group2 = new int[] {_perm.length};
final int[] index2 = new int[] {0};
// Indexes run from 0 to _perm.length - 1. The one-element arrays hold the loop bounds.
for (;(group2[0] > 0 && index2[0] < group2[0]);index2[0]++) {
_p = BA.ObjectToString(_perm[index2[0]]);
_permission.CheckAndRequest(processBA,_p);
 }
};
// Settings are read again on resume, because the settings screen opened by _mnuset_click may have
// changed them. The wallpaper is then reloaded.
_readsettings();
mostCurrent._activity.SetBackgroundImageNew(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_gstr_paper+".jpg").getObject());
return "";
}
public static String  _advw_adcollapsed() throws Exception{
anywheresoftware.b4a.keywords.Common.Log("Ad Collapsed");
return "";
}
public static String  _advw_adexpanded() throws Exception{
anywheresoftware.b4a.keywords.Common.Log("Ad Expanded");
return "";
}
/**
 * A failed banner load is ignored, so no retry is made.
 */
public static String  _advw_failedtoreceivead(String _errorid) throws Exception{
return "";
}
public static String  _advw_receivead() throws Exception{
anywheresoftware.b4a.keywords.Common.Log("Got Ad");
return "";
}
public static String  _openpublisherpage() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _i = null;
_i = new anywheresoftware.b4a.objects.IntentWrapper();
// Opens a store search through an ACTION_VIEW intent. If no activity handles it, the exception is
// not caught here.
_i.Initialize(_i.ACTION_VIEW,"market://search?q=pub:Example+Publisher");
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_i.getObject()));
return "";
}
public static String  _openmarketdigipro() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _i = null;
_i = new anywheresoftware.b4a.objects.IntentWrapper();
_i.Initialize(_i.ACTION_VIEW,"market://details?id=b4a.digipro");
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_i.getObject()));
return "";
}
public static String  _openrateapp() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _i = null;
_i = new anywheresoftware.b4a.objects.IntentWrapper();
_i.Initialize(_i.ACTION_VIEW,"market://details?id=b4a.digiplus");
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_i.getObject()));
return "";
}
/**
 * Wraps the browser intent in a chooser. Any failure, including no browser being installed, is
 * reported in a message box instead of being thrown.
 */
public static String  _openwebsite() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _i = null;
try { 
_i = new anywheresoftware.b4a.objects.IntentWrapper();
_i.Initialize(_i.ACTION_VIEW,"http://www.publisher.example/index.htm");
_i.SetType("text/html");
_i.WrapAsIntentChooser("Select a Browser");
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_i.getObject()));
 } 
       catch (Exception e14) {
			processBA.setLastException(e14);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("No browser activity. Install a browser on your device."),BA.ObjectToCharSequence("Browser missing"),mostCurrent.activityBA);
 };
return "";
}
public static String  _btnavg_click() throws Exception{
int _i = 0;
_i = 0;
// Rnd(1, 11) gives 1 to 10, so _i > 5 holds for 6 through 10, which is five of the ten values.
_i = anywheresoftware.b4a.keywords.Common.Rnd((int) (1),(int) (11));
// The mode is set before branching, so it is already in place whether Meter starts now or later
// from _iad_adclosed.
_gstr_mode = "AVG";
 // show the interstitial about half of the time, at most once
if (mostCurrent._adinterstitial.IsInitialized() && mostCurrent._adinterstitial.getReady() && _flag_ad && _i>5) { 
_flag_ad = anywheresoftware.b4a.keywords.Common.False;
// After the ad closes, _iad_adclosed starts Meter, so both branches end in Meter.
mostCurrent._adinterstitial.Show();
 }else {
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("Meter"));
 };
return "";
}
public static String  _btnavg_down() throws Exception{
mostCurrent._btnavg.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (0),(int) (0),(int) (0)));
return "";
}
public static String  _btnavg_up() throws Exception{
// Keeps the pressed color for about 100 ms before restoring the idle alpha of 150, so a quick tap
// is still visible.
_delay((int) (1));
mostCurrent._btnavg.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (150),(int) (0),(int) (0),(int) (0)));
return "";
}
/**
 * Same flow as _btnavg_click, with mode CML.
 */
public static String  _btncml_click() throws Exception{
int _i = 0;
_i = 0;
_i = anywheresoftware.b4a.keywords.Common.Rnd((int) (1),(int) (11));
_gstr_mode = "CML";
if (mostCurrent._adinterstitial.IsInitialized() && mostCurrent._adinterstitial.getReady() && _flag_ad && _i>5) { 
_flag_ad = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._adinterstitial.Show();
 }else {
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("Meter"));
 };
return "";
}
public static String  _btncml_down() throws Exception{
mostCurrent._btncml.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (0),(int) (0),(int) (0)));
return "";
}
public static String  _btncml_up() throws Exception{
_delay((int) (1));
mostCurrent._btncml.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (150),(int) (0),(int) (0),(int) (0)));
return "";
}
/**
 * Same flow as _btnavg_click, with mode DYN.
 */
public static String  _btndyn_click() throws Exception{
int _i = 0;
_i = 0;
_i = anywheresoftware.b4a.keywords.Common.Rnd((int) (1),(int) (11));
_gstr_mode = "DYN";
if (mostCurrent._adinterstitial.IsInitialized() && mostCurrent._adinterstitial.getReady() && _flag_ad && _i>5) { 
_flag_ad = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._adinterstitial.Show();
 }else {
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("Meter"));
 };
return "";
}
public static String  _btndyn_down() throws Exception{
mostCurrent._btndyn.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (0),(int) (0),(int) (0)));
return "";
}
public static String  _btndyn_up() throws Exception{
_delay((int) (1));
mostCurrent._btndyn.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (150),(int) (0),(int) (0),(int) (0)));
return "";
}
/**
 * Same flow as _btnavg_click, with mode FFT. _gint_view is reset to 0 only on the branch that
 * starts Meter directly.
 */
public static String  _btnfft_click() throws Exception{
int _i = 0;
_i = 0;
_i = anywheresoftware.b4a.keywords.Common.Rnd((int) (1),(int) (11));
_gstr_mode = "FFT";
if (mostCurrent._adinterstitial.IsInitialized() && mostCurrent._adinterstitial.getReady() && _flag_ad && _i>5) { 
_flag_ad = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._adinterstitial.Show();
 }else {
 // replot the chart from the beginning
_gint_view = (int) (0);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("Meter"));
 };
return "";
}
public static String  _btnfft_down() throws Exception{
mostCurrent._btnfft.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (0),(int) (0),(int) (0)));
return "";
}
public static String  _btnfft_up() throws Exception{
_delay((int) (1));
mostCurrent._btnfft.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (150),(int) (0),(int) (0),(int) (0)));
return "";
}
/**
 * Starts the consent flow as a resumable sub with no parent instance. It runs up to its first wait
 * and then returns to the caller.
 */
public static void  _consentstateavailable() throws Exception{
ResumableSub_ConsentStateAvailable rsub = new ResumableSub_ConsentStateAvailable(null);
rsub.resume(processBA, null);
}
/**
 * State machine for the consent flow. state picks the next step, and a return from resume suspends
 * it until WaitFor calls resume again with the event's values.
 */
public static class ResumableSub_ConsentStateAvailable extends BA.ResumableSub {
public ResumableSub_ConsentStateAvailable(b4a.digiplus.main parent) {
this.parent = parent;
}
b4a.digiplus.main parent;
ConsentManager _consent = null;
boolean _success = false;
boolean _userprefersadfreeoption = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
break;

    case 0:
//C
this.state = 1;
_consent = main.mostCurrent._starter._consentmanager;
continue;

    case 1:
//if
this.state = 10;
// The form is shown only when the consent state is unknown and the request location is in the
// consent region or unknown. Otherwise the flow moves to state 10 and ends.
if (_consent.getConsentState().equals(_consent.STATE_UNKNOWN) && _consent.getIsRequestLocationInEeaOrUnknown()) { 
this.state = 3;
}continue;

    case 3:
//C
this.state = 4;
_consent.ShowConsentForm(main.processBA,"https://policies.google.com/technologies/partner-sites",true,true,false);
// WaitFor suspends here until consent_formresult is raised. State 11 is set first, so the resumed
// call copies the two results.
Common.WaitFor("consent_formresult", main.processBA, this, null);
this.state = 11;
return;

    case 4:
//if
this.state = 9;
// On success the new consent state and ad-free choice are logged. Otherwise the last exception is
// logged.
if (_success) { 
this.state = 6;
}else {
this.state = 8;
}continue;

    case 6:
//C
this.state = 9;
Common.Log("Consent form result: "+Common.SmartStringFormatter("",(Object)(_consent.getConsentState()))+", AdFree: "+Common.SmartStringFormatter("",(Object)(_userprefersadfreeoption)));
continue;

    case 8:
//C
this.state = 9;
Common.Log("Error: "+Common.SmartStringFormatter("",(Object)(Common.LastException(main.mostCurrent.activityBA).getObject())));
continue;

    case 9:
//C
this.state = 10;
continue;

    case 10:
//C
this.state = -1;
continue;

    case 11:
//C
this.state = 4;
// result[0] and result[1] are the two boolean arguments of consent_formresult, in order: success
// and user prefers ad-free.
_success = (Boolean) result[0];
_userprefersadfreeoption = (Boolean) result[1];
continue;

    default:
continue;
        }
    return;
    }
}
}

/**
 * The body is empty, because the results reach the consent state machine through WaitFor.
 */
public static void  _consent_formresult(boolean _success,boolean _userprefersadfreeoption) throws Exception{
}
public static String  _adjustlayout() throws Exception{
anywheresoftware.b4a.objects.drawable.BitmapDrawable _adbd = null;
_adbd = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
// Branches on an approximate screen size below 6 and on orientation: height greater than width
// counts as portrait.
if (anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).getApproximateScreenSize()<6) { 
if (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)>anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)) { 
anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (320));
anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50));
 }else {
anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (600));
anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (25));
 };
 }else {
if (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)>anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)) { 
anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (600));
anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (90));
 }else {
anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1024));
anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50));
_adbd.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
 };
 };
return "";
}
/**
 * Builds the settings screen in four categories. Its keys match those read by _readsettings and
 * written by _setdefaults, and each AddList passes its default value.
 */
public static String  _initsettings() throws Exception{
preferenceactivity.PreferenceCategoryWrapper _screen = null;
preferenceactivity.PreferenceCategoryWrapper _calibrate = null;
preferenceactivity.PreferenceCategoryWrapper _chart = null;
preferenceactivity.PreferenceCategoryWrapper _cpage = null;
_preferencescreen.Initialize("Settings","");
_screen = new preferenceactivity.PreferenceCategoryWrapper();
_calibrate = new preferenceactivity.PreferenceCategoryWrapper();
_chart = new preferenceactivity.PreferenceCategoryWrapper();
_cpage = new preferenceactivity.PreferenceCategoryWrapper();
_screen.Initialize("Appearance");
_screen.AddList("listPapers","Wallpapers","Specify a wallpaper","",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"paper","clouds","sunset","night"}));
_screen.AddCheckBox("checkNW","Night View","Night View colors",_gbln_night);
_calibrate.Initialize("Calibration");
// Values are strings in dB. _setdefaults writes "90" for this key unless a model-specific case
// overrides it.
_calibrate.AddList("listMax","Maximun SPL","Specify the mic. maximun SPL (dB)","90",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"74","76","80","82","86","88","90","94","98","100"}));
_calibrate.AddList("list30","","Specify the calibration for 30 SPL(dB)","0",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"-15","-12","-10","-9","-8","-7","-6","-5","-4","-3","-2","-2","-1","0","1","2","3","4","5","6","7","8","9","10"}));
_calibrate.AddList("list50","","Specify the calibration for 50 SPL(dB)","0",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"-15","-12","-10","-9","-8","-7","-6","-5","-4","-3","-2","-2","-1","0","1","2","3","4","5","6","7","8","9","10"}));
_calibrate.AddList("list70","","Specify the calibration for 70 SPL(dB)","0",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"-15","-12","-10","-9","-8","-7","-6","-5","-4","-3","-2","-2","-1","0","1","2","3","4","5","6","7","8","9","10"}));
_chart.Initialize("RTA Spectrum");
_chart.AddList("listChart","Chart type","Specify the default chart type","Hearing",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"Hearing","Voice","","High","1/3Octave"}));
_chart.AddList("listMode","Chart mode","Specify the default chart mode","",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"",""}));
_chart.AddList("listRefresh","Refresh rate","Specify the chart refresh rate","5",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"1","2","5","10","20"}));
_chart.AddList("listFFT","","Specify the FFT size (samples)","2048",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"2048"}));
_chart.AddList("listAVG","AVG smooth","Specify the number of samples","3",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"2","3","4","5","6","7","8","9","10"}));
// Values are tenths, so "5" stands for a smoothing constant of 0.5.
_chart.AddList("listEXP","EXP smooth","Specify the smoothing costant (tenths)","5",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"1","2","3","4","5","6","7","8","9"}));
_cpage.Initialize("");
_cpage.AddList("listCurve","Weighting curve","Specify the default weighting curve","",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"",""}));
_preferencescreen.AddPreferenceCategory(_screen);
_preferencescreen.AddPreferenceCategory(_calibrate);
_preferencescreen.AddPreferenceCategory(_chart);
_preferencescreen.AddPreferenceCategory(_cpage);
return "";
}
/**
 * Returns a height in pixels. Screens below 6 get 32 dip in landscape and 50 dip in portrait, and
 * larger screens get 90 dip either way. At density 2, 32 dip is 64 px.
 */
public static int  _layoutsize() throws Exception{
if (anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).getApproximateScreenSize()<6) { 
if (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)>anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)) { 
return anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32));
 }else {
return anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50));
 }
 }else {
if (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)>anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)) { 
return anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (90));
 }else {
return anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (90));
 }
 }
}
/**
 * Runs on every activity creation through the globals event. It gives the new instance fresh view
 * wrappers, which LoadLayout then binds, and it re-enables one interstitial.
 */
public static String  _globals() throws Exception{
mostCurrent._phone = new anywheresoftware.b4a.phone.Phone();
mostCurrent._imggaia = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._panmenu = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._btndyn = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnavg = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btncml = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._imgevents = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imgcreate = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imgapps = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imgfft = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._btnfft = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._adbanner = new anywheresoftware.b4a.admobwrapper.AdViewWrapper();
mostCurrent._adinterstitial = new anywheresoftware.b4a.admobwrapper.AdViewWrapper.InterstitialAdWrapper();
_flag_ad = false;
_flag_ad = anywheresoftware.b4a.keywords.Common.True;
_flag_create = false;
return "";
}
/**
 * Copies every stored setting into the static fields that other modules read. It must run after
 * _initsettings or _setdefaults has given the keys values.
 */
public static String  _readsettings() throws Exception{
_gstr_paper = _preferencemanager.GetString("listPapers");
_gbln_night = _preferencemanager.GetBoolean("checkNW");
_gstr_maxspl = _preferencemanager.GetString("listMax");
_gstr_30spl = _preferencemanager.GetString("list30");
_gstr_50spl = _preferencemanager.GetString("list50");
_gstr_70spl = _preferencemanager.GetString("list70");
_gstr_fftsize = _preferencemanager.GetString("listFFT");
_gstr_refresh = _preferencemanager.GetString("listRefresh");
_gstr_asmooth = _preferencemanager.GetString("listAVG");
_gstr_esmooth = _preferencemanager.GetString("listEXP");
_gstr_chartmode = _preferencemanager.GetString("listMode");
_gstr_curve = _preferencemanager.GetString("listCurve");
_gstr_chart = _preferencemanager.GetString("listChart");
if ((_gstr_chartmode).equals("")) { 
_gstr_chartmode = "";};
if ((_gstr_curve).equals("")) { 
_gstr_curve = "";};
// An empty chart type falls back to "Hearing", the same default used by _initsettings and
// _setdefaults.
if ((_gstr_chart).equals("")) { 
_gstr_chart = "Hearing";};
return "";
}
public static String  _iad_adclosed() throws Exception{
// Raised when the interstitial is dismissed. It completes the mode button flow by starting Meter.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("Meter"));
return "";
}
public static String  _imggaia_click() throws Exception{
_openmarketdigipro();
return "";
}
public static String  _lblmain_longclick() throws Exception{
// A long click on the label restores all defaults. The new values reach the static fields on the
// next _readsettings.
_setdefaults();
return "";
}
public static String  _mnuhelp_click() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _i = null;
try { 
// The PDF is copied into the file provider's shared folder so a viewer app can open it through the
// provider. Any failure in the copy, the intent or the start shows a toast.
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"help.pdf",mostCurrent._starter._fileprovider._shareddir,"help.pdf");
_i = new anywheresoftware.b4a.objects.IntentWrapper();
_i.Initialize(_i.ACTION_VIEW,"");
mostCurrent._starter._fileprovider._setintentfile(_i,"help.pdf");
_i.SetType("application/pdf");
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_i.getObject()));
 } 
       catch (Exception e13) {
			processBA.setLastException(e13);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("No PDF reader installed!"),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
public static String  _mnulink_click() throws Exception{
_openwebsite();
return "";
}
public static String  _mnumail_click() throws Exception{
_sendemail("Here is my suggestion to improve DiGi+ Analyzer:");
return "";
}
public static String  _mnurate_click() throws Exception{
_openrateapp();
return "";
}
public static String  _mnuset_click() throws Exception{
// Opens the settings screen built by _initsettings. Changes are applied when activity_resume runs
// _readsettings again.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_preferencescreen.CreateIntent()));
return "";
}
public static String  _mnuwall_click() throws Exception{
_openpublisherpage();
return "";
}
/**
 * Runs _process_globals for main, charts, meter, equalizer and starter once per process. Checked
 * exceptions are rethrown unchecked, so creation fails loudly.
 */
public static void initializeProcessGlobals() {
    
    if (main.processGlobalsRun == false) {
	    main.processGlobalsRun = true;
		try {
		        main._process_globals();
charts._process_globals();
meter._process_globals();
equalizer._process_globals();
starter._process_globals();
		
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
    }
}public static String  _process_globals() throws Exception{
// Resets every process global. It runs once per process, before any activity_create.
_permission = new RuntimePermissions();
_gstr_mode = "";
_str_msg = "";
_gstr_level = "";
_gstr_paper = "";
_gstr_maxspl = "";
_gstr_30spl = "";
_gstr_50spl = "";
_gstr_70spl = "";
_gstr_fftsize = "";
_gstr_refresh = "";
_gstr_logscale = "";
_gstr_asmooth = "";
_gstr_esmooth = "";
_gbln_night = false;
_preferencemanager = new preferenceactivity.PreferenceManager();
_preferencescreen = new preferenceactivity.PreferenceScreenWrapper();
_gint_view = 0;
 // chart starts in its initial position
_gint_view = (int) (0);
// 12 rows, each a separate int[3], all starting at zero.
_gint_eq = new int[(int) (12)][];
{
int d0 = _gint_eq.length;
int d1 =(int) (3);
for (int i0 = 0;i0 < d0;i0++) {
_gint_eq[i0] = new int[d1];
}
}
;
_gstr_chartmode = "";
_gstr_chartmode = BA.__b(new byte[] {},996470);
_gstr_curve = "";
_gstr_curve = BA.__b(new byte[] {},605722);
_gstr_chart = "";
_gstr_chart = BA.__b(new byte[] {},739558);
_gstr_extra6 = "";
_gstr_extra7 = "";
_gstr_extra0 = "";
return "";
}
/**
 * Builds an email whose subject is the app label and version name and whose body is the given
 * text. If no email app can handle it, a message box explains this.
 */
public static String  _sendemail(String _bodytext) throws Exception{
anywheresoftware.b4a.phone.PackageManagerWrapper _p = null;
String _device = "";
anywheresoftware.b4a.phone.Phone.Email _email = null;
try { 
_p = new anywheresoftware.b4a.phone.PackageManagerWrapper();
_device = _p.GetApplicationLabel("b4a.digiplus")+" "+_p.GetVersionName("b4a.digiplus");
_email = new anywheresoftware.b4a.phone.Phone.Email();
_email.Subject = _device;
_email.Body = _bodytext;
_email.To.Add("");
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_email.GetIntent()));
 } 
       catch (Exception e19) {
			processBA.setLastException(e19);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("No email activity. Install an email on your device."),BA.ObjectToCharSequence("Email missing"),mostCurrent.activityBA);
 };
return "";
}
/**
 * Writes a full set of defaults and then applies model-specific calibration. A toast names the
 * model used.
 */
public static String  _setdefaults() throws Exception{
String _device = "";
_device = mostCurrent._phone.getModel();
_preferencemanager.SetString("listPapers","paper");
_preferencemanager.SetBoolean("checkNW",anywheresoftware.b4a.keywords.Common.False);
_preferencemanager.SetString("listRefresh","5");
_preferencemanager.SetString("listFFT","2048");
_preferencemanager.SetString("listMax","90");
_preferencemanager.SetString("list30","0");
_preferencemanager.SetString("list50","0");
_preferencemanager.SetString("list70","0");
_preferencemanager.SetString("listAVG","3");
_preferencemanager.SetString("listEXP","5");
_preferencemanager.SetString("listMode","");
_preferencemanager.SetString("listCurve","");
_preferencemanager.SetString("listChart","Hearing");
 // device specific microphone calibration
switch (BA.switchObjectToInt(_device,"","","","","")) {
case 0: {
_preferencemanager.SetString("listMax","86");
_preferencemanager.SetString("list30","-10");
_preferencemanager.SetString("list50","0");
_preferencemanager.SetString("list70","0");
 break; }
case 1: {
_preferencemanager.SetString("listMax","86");
_preferencemanager.SetString("list30","-5");
_preferencemanager.SetString("list50","0");
_preferencemanager.SetString("list70","0");
 break; }
case 2: {
_preferencemanager.SetString("listMax","90");
_preferencemanager.SetString("list30","-5");
_preferencemanager.SetString("list50","0");
_preferencemanager.SetString("list70","0");
 break; }
case 3: {
_preferencemanager.SetString("listMax","90");
_preferencemanager.SetString("list30","-5");
_preferencemanager.SetString("list50","0");
_preferencemanager.SetString("list70","0");
 break; }
case 4: {
_preferencemanager.SetString("listMax","90");
_preferencemanager.SetString("list30","-5");
_preferencemanager.SetString("list50","0");
_preferencemanager.SetString("list70","0");
 break; }
default: {
 break; }
}
;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Defaults "+_device),anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Empty handler for a timer event. It has no effect.
 */
public static String  _tmrad_tick() throws Exception{
return "";
}
public static String  _delay(int _n) throws Exception{
long _endtime = 0L;
 // busy-waits for n tenths of a second
_endtime = 0L;
// _n tenths become milliseconds: _delay(1) ends 100 ms after the start. The loop spins on the
// calling thread until then, so the button up handlers block for that time.
_endtime = anywheresoftware.b4a.keywords.Common.DateTime.getNow()+_n*100;
while (anywheresoftware.b4a.keywords.Common.DateTime.getNow()<_endtime) {
 }
;
return "";
}
}
