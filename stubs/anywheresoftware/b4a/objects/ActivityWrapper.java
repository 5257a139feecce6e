// Stand-in for the B4A runtime (not served by any registry): the activity as B4A code sees it.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.reflect.Field;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ActivityWrapper extends ViewWrapper<BALayout> {
	private BA ba;

	public ActivityWrapper(BA ba, String eventName) {
		reinitializeForShell(ba, eventName);
	}

	public void reinitializeForShell(BA ba, String eventName) {
		this.ba = ba;
		setObject(ba.vg);
	}

	/** Inflates res/layout/<name>.xml, sets each `_<id>` field of the module to its view and wires the view's events. */
	public void LoadLayout(String layoutFile, BA ba) throws Exception {
		int first = getObject().getChildCount();
		// The layout comes from Android's res/layout resources here, unlike B4A, which loads a
		// designer .bal file from the assets.
		int id = ba.context.getResources().getIdentifier(layoutFile.toLowerCase(BA.cul), "layout", ba.packageName);
		LayoutInflater.from(ba.context).inflate(id, getObject(), true);
		for (int i = first; i < getObject().getChildCount(); i++)
			bind(getObject().getChildAt(i), ba);
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private static void bind(final View view, final BA ba) throws Exception {
		if (view.getId() != View.NO_ID) {
			final String name = view.getResources().getResourceEntryName(view.getId()).toLowerCase(BA.cul);
			try {
				Field field = ba.activity.getClass().getField("_" + name);
				ViewWrapper wrapper = (ViewWrapper) field.getType().newInstance();
				wrapper.setObject(view);
				field.set(ba.activity, wrapper);
			} catch (NoSuchFieldException e) {
				// a view that the module has no variable for: its events are still raised
			}
			if (ba.subExists(name + "_click"))
				view.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						ba.raiseEvent(view, name + "_click");
					}
				});
			if (ba.subExists(name + "_longclick"))
				view.setOnLongClickListener(new View.OnLongClickListener() {
					public boolean onLongClick(View v) {
						ba.raiseEvent(view, name + "_longclick");
						return true;
					}
				});
			if (ba.subExists(name + "_down") || ba.subExists(name + "_up"))
				view.setOnTouchListener(new View.OnTouchListener() {
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_DOWN)
							ba.raiseEvent(view, name + "_down");
						else if (event.getAction() == MotionEvent.ACTION_UP)
							ba.raiseEvent(view, name + "_up");
						return false;
					}
				});
		}
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				bind(((ViewGroup) view).getChildAt(i), ba);
	}

	public void SetBackgroundImageNew(Bitmap bitmap) {
		getObject().setBackground(new BitmapDrawable(ba.context.getResources(), bitmap));
	}

	public void setTitle(CharSequence title) {
		ba.activity.setTitle(title);
	}

	public void AddView(View view, int left, int top, int width, int height) {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
		params.leftMargin = left;
		params.topMargin = top;
		getObject().addView(view, params);
	}

	public void AddMenuItem2(CharSequence title, String eventName, Bitmap bitmap) {
		((B4AActivity) ba.activity).addMenuItem(new B4AMenuItem(title,
				new BitmapDrawable(ba.context.getResources(), bitmap), eventName, false));
	}

	public void Finish() {
		ba.activity.finish();
	}
}
