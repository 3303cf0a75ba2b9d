package toolkit.core.items;

/**
 * An item placed on the root screen that frees what it holds when the home screen shuts down.
 */
public interface Disposable {

	public void dispose();

	public void setOrigin(int x, int y);

	public void setOffset(int x, int y);
}
