// Stand-in for the B4A runtime (not served by any registry): a Button.
package anywheresoftware.b4a.objects;

import android.widget.Button;

public class ButtonWrapper extends ViewWrapper<Button> {
}
