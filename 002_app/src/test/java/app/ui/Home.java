package app.ui;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

import testutil.Emulator;

/**
 * Boots the home-screen MIDlet in MicroEmulator and reads what it shows: the strings and the
 * fills it paints, and the URLs it hands the host (platformRequest).
 */
class Home extends Graphics implements MessageListener {

	static RootScreen root;
	static String request;
	private StringBuffer painted = new StringBuffer();
	private int color;

	static HomeScreenMIDlet start(String jad) throws Exception {
		System.setProperty("phone.data", "stubs/phone-data.txt");
		Message.addListener(new Home());
		HomeScreenMIDlet midlet = (HomeScreenMIDlet) Emulator.start("app.ui.HomeScreenMIDlet", jad);
		for (int i = 0; i < 100 && (midlet.root == null || !midlet.canvas.isShown()); i++)
			Thread.sleep(50);
		root = midlet.root;
		return midlet;
	}

	/** What the root screen paints now: "[rrggbb]" for a fill, "text|" for a string. */
	static String painted() {
		Home g = new Home();
		root.paintScreen(g);
		return g.painted.toString();
	}

	/** The next URL the program hands the host, or null after two seconds. */
	static synchronized String request() throws InterruptedException {
		for (int i = 0; i < 20 && request == null; i++)
			Home.class.wait(100);
		String url = request;
		request = null;
		return url;
	}

	public void showMessage(int level, String title, String text, Throwable t) {
		if (text != null && text.indexOf("URL: ") >= 0)
			synchronized (Home.class) {
				request = text.substring(text.indexOf("URL: ") + 5);
				Home.class.notifyAll();
			}
	}

	public void setColor(int c) {
		color = c;
	}

	public void fillRect(int x, int y, int w, int h) {
		painted.append("[" + Integer.toHexString(0x1000000 | color).substring(1) + "]");
	}

	public void drawString(String s, int x, int y, int anchor) {
		painted.append(s).append('|');
	}

	public void setFont(Font f) {
	}

	public void drawImage(Image img, int x, int y, int anchor) {
	}

	public int getClipX() {
		return 0;
	}

	public int getClipY() {
		return 0;
	}

	public int getClipWidth() {
		return 0;
	}

	public int getClipHeight() {
		return 0;
	}

	public void clipRect(int x, int y, int w, int h) {
	}

	public void setClip(int x, int y, int w, int h) {
	}
}
