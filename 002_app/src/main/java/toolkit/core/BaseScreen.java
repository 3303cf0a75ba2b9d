package toolkit.core;

import javax.microedition.lcdui.game.GameCanvas;

import main.AppConfig;

/**
 * Base of the root screen. It is not a Canvas itself: it draws on the GameCanvas handed to
 * setCanvas, which the key poller also reads.
 */
public abstract class BaseScreen {

	/** Frame rate asked for by the subclass */
	protected int refreshRate;

	/** The screen shown in place of the home view, or null on the home view */
	protected Screen activeScreen;

	/** True while the active screen is an overlay on the home view */
	protected boolean overlayVisible;

	protected AppConfig config;

	private GameCanvas canvas;

	public BaseScreen(AppConfig config) {
		this.config = config;
		refreshRate = 0;
		activeScreen = null;
		overlayVisible = false;
	}

	/**
	 * Must be set before the first key or refresh.
	 */
	public void setCanvas(GameCanvas canvas) {
		this.canvas = canvas;
	}

	public GameCanvas getCanvas() {
		return canvas;
	}

	/** null goes back to the home view. */
	public void showScreen(Screen screen) {
		activeScreen = screen;
	}

	/** Asks the canvas to paint again. */
	public void refresh() {
		canvas.repaint();
	}

	/**
	 * The canvas's game action for the key, 0 when the key has none.
	 */
	public int toGameAction(int keyCode) {
		return canvas.getGameAction(keyCode);
	}

	/** Back to the plain home view: no overlay. */
	public void resetView() {
		overlayVisible = false;
	}
}
