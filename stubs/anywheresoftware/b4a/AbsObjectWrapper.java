// Stand-in for the B4A runtime (not served by any registry): a B4A object that wraps an Android one.
package anywheresoftware.b4a;

public class AbsObjectWrapper<T> {
	private T object;

	/**
	 * Gives null when no object is set, whereas B4A's wrapper throws that the object should first
	 * be initialized.
	 */
	public T getObject() {
		return object;
	}

	public void setObject(T object) {
		this.object = object;
	}

	public boolean IsInitialized() {
		return object != null;
	}
}
