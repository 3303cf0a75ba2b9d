package toolkit.core.actions;

/**
 * A shown screen that drops what it holds when the home screen goes back to idle.
 */
public interface Dismissable {

	public void dismiss();
}
