package toolkit.core;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.game.GameCanvas;

import main.AppConfig;
import toolkit.core.items.Disposable;

/**
 * Base of the root screen. It is not a Canvas itself: it draws on the GameCanvas handed to
 * setCanvas, which the key poller also reads.
 */
public abstract class BaseScreen {

	/** Frame rate asked for by the subclass: the canvas is painted again that many times a second */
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
	 * Must be set before the first key or refresh. With a frame rate set, the canvas is painted
	 * again at that rate until the subclass disposes what it holds.
	 */
	public void setCanvas(GameCanvas canvas) {
		this.canvas = canvas;
		if (refreshRate > 0) {
			Refresher refresher = new Refresher();
			refresher.timer.schedule(refresher, 0, 1000 / refreshRate);
			addDisposable(refresher);
		}
	}

	/** Keeps the object until the screen shuts down, then disposes it. */
	public abstract void addDisposable(Disposable object);

	/** Paints the canvas again at each tick of its timer, which dispose stops. */
	private class Refresher extends TimerTask implements Disposable {

		private Timer timer = new Timer();

		public void run() {
			canvas.repaint();
		}

		public void dispose() {
			timer.cancel();
		}

		public void setOrigin(int x, int y) {
		}

		public void setOffset(int x, int y) {
		}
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
