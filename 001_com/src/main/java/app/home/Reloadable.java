package app.home;

/**
 * Settings whose strings can be read by key and loaded again.
 */
public interface Reloadable {

	public String getString(int key);

	public void reload();
}
