/*
 * Shows a titled report on the root screen: callers fill it through addLine and addCommand, then
 * the root screen hands it keys and calls paintScreen. Commands are kept in a Vector in the order
 * added, and their soft key decides both which key runs them and which bottom corner shows their
 * label. Drawing starts at origin plus offset, and dispose empties both lists.
 */
package toolkit.core.items.views;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import main.AppConfig;
import toolkit.core.Screen;
import toolkit.core.commands.ActionCommand;
import toolkit.core.items.Disposable;
import app.ui.RootScreen;

/**
 * A full screen of text: a title, lines under it and the soft-key commands at the bottom.
 */
public class TextReport implements Screen, Disposable {

	private String title;

	private Vector lines = new Vector();

	private Vector commands = new Vector();

	private int originX;
	private int originY;
	private int offsetX;
	private int offsetY;

	public TextReport(RootScreen root, String title) {
		this.title = title;
	}

	public void addLine(String line) {
		lines.addElement(line);
	}

	public void addCommand(ActionCommand command) {
		commands.addElement(command);
	}

	/**
	 * Runs the commands placed on the pressed soft key.
	 */
	public boolean keyPressed(int keyCode) {
		// There is no break, so every command on the pressed key runs; two BACK commands both map
		// to LEFT_SOFT_KEY (-6) and both execute.
		boolean used = false;
		for (int i = 0; i < commands.size(); i++) {
			ActionCommand command = (ActionCommand) commands.elementAt(i);
			if (command.getSoftKey() == keyCode) {
				command.execute();
				used = true;
			}
		}
		return used;
	}

	public boolean keyReleased(int keyCode) {
		return false;
	}

	public boolean keyRepeated(int keyCode) {
		return false;
	}

	public void paintScreen(Graphics g) {
		int width = AppConfig.getInstance().getScreenWidth();
		int height = AppConfig.getInstance().getScreenHeight();
		// Origin and offset add up, e.g. origin (0, 10) and offset (0, -4) draw from y 6.
		int x = originX + offsetX;
		int y = originY + offsetY;
		g.setColor(0xffffff);
		g.fillRect(x, y, width, height);
		g.setColor(0x000000);
		Font bold = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
		Font plain = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		g.setFont(bold);
		g.drawString(title, x + width / 2, y + 2, Graphics.TOP | Graphics.HCENTER);
		// Text lines start 4 pixels below the title's top plus its font height, e.g. y 0 and a
		// bold height of 16 give 20.
		int lineY = y + 4 + bold.getHeight();
		g.setFont(plain);
		for (int i = 0; i < lines.size(); i++) {
			g.drawString((String) lines.elementAt(i), x + 2, lineY, Graphics.TOP | Graphics.LEFT);
			lineY += plain.getHeight();
		}
		g.setFont(bold);
		for (int i = 0; i < commands.size(); i++) {
			ActionCommand command = (ActionCommand) commands.elementAt(i);
			// Labels for the left soft key sit bottom-left; every other key's labels sit
			// bottom-right.
			if (command.getSoftKey() == AppConfig.LEFT_SOFT_KEY)
				g.drawString(command.getLabel(), x + 2, y + height - 2, Graphics.BOTTOM | Graphics.LEFT);
			else
				g.drawString(command.getLabel(), x + width - 2, y + height - 2, Graphics.BOTTOM | Graphics.RIGHT);
		}
	}

	/**
	 * After this the report paints only its title and uses no key.
	 */
	public void dispose() {
		lines.removeAllElements();
		commands.removeAllElements();
	}

	public void setOrigin(int x, int y) {
		originX = x;
		originY = y;
	}

	public void setOffset(int x, int y) {
		offsetX = x;
		offsetY = y;
	}
}
