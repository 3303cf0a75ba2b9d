package ui.components.input;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import app.CallLogManager;
import main.AppConfig;
import toolkit.core.Screen;
import toolkit.core.actions.Dismissable;
import app.ui.RootScreen;

/**
 * The dialer that a digit typed on the home view opens. Digits, * and # add to the number; fire
 * or the call key calls it through the host; the clear key takes the last one back and, on an
 * empty number, goes back to the home view.
 */
public class FocusManager implements Screen, Dismissable {

	private RootScreen root;

	private StringBuffer number = new StringBuffer();

	public FocusManager(RootScreen root) {
		this.root = root;
	}

	public boolean keyPressed(int keyCode) {
		if ((keyCode >= Canvas.KEY_NUM0 && keyCode <= Canvas.KEY_NUM9) || keyCode == Canvas.KEY_STAR || keyCode == Canvas.KEY_POUND) {
			number.append((char) keyCode);
			return true;
		}
		if (keyCode == AppConfig.getInstance().getCallKey() || root.toGameAction(keyCode) == Canvas.FIRE) {
			call();
			return true;
		}
		if (keyCode == AppConfig.CLEAR_KEY) {
			if (number.length() > 0)
				number.setLength(number.length() - 1);
			if (number.length() == 0)
				root.setIdleState();
			return true;
		}
		return false;
	}

	public boolean keyReleased(int keyCode) {
		return false;
	}

	public boolean keyRepeated(int keyCode) {
		return false;
	}

	/**
	 * Hands the number to the host as a tel: URL (CallLogManager.open), then goes back to the home view.
	 */
	private void call() {
		CallLogManager.getInstance().open("tel:" + number.toString());
		root.setIdleState();
	}

	/** Drops the typed number. */
	public void dismiss() {
		number.setLength(0);
	}

	public void paintScreen(Graphics g) {
		int width = AppConfig.getInstance().getScreenWidth();
		int height = AppConfig.getInstance().getScreenHeight();
		g.setColor(0xffffff);
		g.fillRect(0, 0, width, height);
		g.setColor(0x000000);
		Font large = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
		g.setFont(large);
		g.drawString(number.toString(), width - 2, height / 2, Graphics.BASELINE | Graphics.RIGHT);
	}
}
