package settings;

import javax.microedition.midlet.MIDlet;

import app.home.HomeScreen;
import app.home.ScreenSettings;
import device.DeviceSettings;

/**
 * The home screen's switches, read from the JAD, and its reset.
 */
public class AppRegistry {

	private static AppRegistry instance = null;

	/** The MIDlet whose JAD properties are read */
	private static MIDlet midlet = null;

	private AppRegistry() {
	}

	public static AppRegistry getInstance() {
		if (instance == null) {
			instance = new AppRegistry();
		}
		return instance;
	}

	/**
	 * Must be called before the first read of a JAD property.
	 */
	public static void setMidlet(MIDlet m) {
		midlet = m;
	}

	/** The language strings. */
	public static ScreenSettings getStrings() {
		return DeviceSettings.getStrings();
	}

	/**
	 * Digits typed on the home view open the dialer only when the JAD property HS-Enable-Dialing
	 * is exactly "Y".
	 */
	public boolean isDialingEnabled() {
		String dialing = midlet.getAppProperty("HS-Enable-Dialing");
		return dialing != null && dialing.equals("Y");
	}

	/**
	 * The JAD property HS-ConfigPath, or "default" when the JAD names none.
	 */
	public String getConfigName() {
		String path = midlet.getAppProperty("HS-ConfigPath");
		if (path == null)
			return "default";
		return path;
	}

	/**
	 * Drops the stored configuration and loads the configuration file again.
	 */
	public void reset() {
		HomeScreen.getModel().resetConfig();
	}
}
