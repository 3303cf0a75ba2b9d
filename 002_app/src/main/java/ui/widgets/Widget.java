package ui.widgets;

import javax.microedition.lcdui.Graphics;

/**
 * A part of the home screen that paints itself under the side bar.
 */
public interface Widget {

	public void paint(Graphics g);

	public void dispose();
}
