package toolkit.core;

import javax.microedition.lcdui.Graphics;

/**
 * Something the root screen shows in place of the home view. It gets the keys while shown and
 * paints the whole screen.
 */
public interface Screen {

	/** Returns whether the key was used. */
	public boolean keyPressed(int keyCode);

	public boolean keyReleased(int keyCode);

	public boolean keyRepeated(int keyCode);

	public void paintScreen(Graphics g);
}
