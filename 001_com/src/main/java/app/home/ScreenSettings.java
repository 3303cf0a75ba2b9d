package app.home;

/**
 * The screen's settings: its language strings, reloadable.
 */
public interface ScreenSettings extends Reloadable {
}
