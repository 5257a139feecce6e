// Stand-in for the B4A runtime (not served by any registry): a view, placed by left and top in its parent.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
	public static int lastId;

	private ViewGroup.MarginLayoutParams params() {
		return (ViewGroup.MarginLayoutParams) getObject().getLayoutParams();
	}

	public void setLeft(int left) {
		params().leftMargin = left;
		getObject().requestLayout();
	}

	public void setTop(int top) {
		params().topMargin = top;
		getObject().requestLayout();
	}

	public int getWidth() {
		return getObject().getLayoutParams().width;
	}

	public int getHeight() {
		return getObject().getLayoutParams().height;
	}

	public void setColor(int color) {
		getObject().setBackgroundColor(color);
	}
}
