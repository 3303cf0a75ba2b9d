package main;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The device's screen size and keys, read once.
 */
public class AppConfig {

	private static AppConfig instance = null;

	/** Soft keys and the clear key (Backspace) as MicroEmulator's default device sends them */
	public static final int LEFT_SOFT_KEY = -6;
	public static final int RIGHT_SOFT_KEY = -7;
	public static final int CLEAR_KEY = -8;

	/**
	 * The key the host sends for its call (send) key. MicroEmulator's default device has no call
	 * key; its left soft key (F1 on the PC keyboard) stands for it.
	 */
	private static final int CALL_KEY = LEFT_SOFT_KEY;

	private int screenWidth;

	private int screenHeight;

	/**
	 * Measures the screen with a full-screen canvas, so it needs the MIDlet's display to exist.
	 */
	private AppConfig() {
		Canvas probe = new Canvas() {
			protected void paint(Graphics g) {
			}
		};
		probe.setFullScreenMode(true);
		screenWidth = probe.getWidth();
		screenHeight = probe.getHeight();
	}

	public static AppConfig getInstance() {
		if (instance == null) {
			instance = new AppConfig();
		}
		return instance;
	}

	public int getScreenWidth() {
		return screenWidth;
	}

	public int getScreenHeight() {
		return screenHeight;
	}

	public int getCallKey() {
		return CALL_KEY;
	}
}
