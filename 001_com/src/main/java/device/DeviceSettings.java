package device;

import app.home.ScreenSettings;
import resources.LanguageStrings;

/**
 * The device's settings: the shared language strings and the home screen's sizes.
 */
public class DeviceSettings {

	private static ScreenSettings strings = null;

	private static DeviceSettings settings = null;

	/** Height in pixels that a widget icon on the home screen may take */
	private int iconSize = 48;

	/** Items that the home screen shows before empty places are filled */
	private int minimumItems = 6;

	/**
	 * The language strings, loaded on first use and shared.
	 */
	public static ScreenSettings getStrings() {
		if (strings == null) {
			strings = new LanguageStrings();
		}
		return strings;
	}

	public static DeviceSettings getSettings() {
		if (settings == null) {
			settings = new DeviceSettings();
		}
		return settings;
	}

	public int getIconSize() {
		return iconSize;
	}

	public int getMinimumItems() {
		return minimumItems;
	}
}
