package app.ui.sidebar;

/**
 * Held by the root screen; it has no members yet.
 */
public interface ScreenPanel {
}
