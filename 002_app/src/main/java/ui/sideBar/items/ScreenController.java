package ui.sideBar.items;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.AppConfig;
import app.CallLogManager;
import app.home.HomeItem;
import app.home.HomeScreen;
import app.ui.RootScreen;

/**
 * The side bar: a menu over the home configuration's items. Up and down move the selection, fire
 * or right opens the selected item when released, left or the clear key closes the bar and goes
 * back to idle. It is painted only while it has the focus.
 */
public class ScreenController {

	private static final int BACKGROUND = 0x1a3c6e;
	private static final int HANDLE = 0x5a8cce;
	private static final int BAR = 0x202020;
	private static final int SELECTION = 0xff7900;
	private static final int TEXT = 0xffffff;
	private static final int GAP = 4;

	private RootScreen root;

	/** The configuration's non-null items, in their order */
	private Vector items = new Vector();

	private int selected;

	private boolean focus;

	/** Fire or right went down on the open bar; its release opens the selected item */
	private boolean pressed;

	public ScreenController(RootScreen root) {
		this.root = root;
		loadItems();
	}

	private void loadItems() {
		items.removeAllElements();
		HomeItem[] all = HomeScreen.getModel().getItems();
		for (int i = 0; i < all.length; i++)
			if (all[i] != null)
				items.addElement(all[i]);
		selected = 0;
	}

	public boolean hasFocus() {
		return focus;
	}

	public void takeFocus() {
		focus = true;
	}

	public void releaseFocus() {
		focus = false;
		pressed = false;
	}

	public void keyPressed(int keyCode) {
		int action = root.toGameAction(keyCode);
		if (action == Canvas.UP || action == Canvas.DOWN)
			scroll(keyCode);
		else if (action == Canvas.FIRE || action == Canvas.RIGHT)
			pressed = true;
		else if (action == Canvas.LEFT || keyCode == AppConfig.CLEAR_KEY)
			root.setIdleState();
	}

	public void keyReleased(int keyCode) {
		int action = root.toGameAction(keyCode);
		if (pressed && (action == Canvas.FIRE || action == Canvas.RIGHT)) {
			pressed = false;
			select();
		}
	}

	public void keyRepeated(int keyCode) {
		int action = root.toGameAction(keyCode);
		if (action == Canvas.UP || action == Canvas.DOWN)
			scroll(keyCode);
	}

	/**
	 * A navigation key on the idle screen: opens the bar, and up or down also move the selection.
	 */
	public void navigate(int keyCode) {
		takeFocus();
		int action = root.toGameAction(keyCode);
		if (action == Canvas.UP || action == Canvas.DOWN)
			scroll(keyCode);
		else
			root.refresh();
	}

	/**
	 * Moves the selection one item up or down, round the ends.
	 */
	public void scroll(int keyCode) {
		int count = items.size();
		if (count == 0)
			return;
		int action = root.toGameAction(keyCode);
		if (action == Canvas.UP)
			selected = (selected + count - 1) % count;
		else if (action == Canvas.DOWN)
			selected = (selected + 1) % count;
		root.refresh();
	}

	/** Opens what the selected item names. */
	private void select() {
		if (items.size() == 0)
			return;
		HomeItem item = (HomeItem) items.elementAt(selected);
		CallLogManager.getInstance().open(item.getActions()[0].getData());
	}

	/**
	 * Reads the items again (the configuration itself is reset by AppRegistry.reset) and closes
	 * the bar with the first one selected.
	 */
	public void reset() {
		close();
		loadItems();
	}

	public void close() {
		releaseFocus();
	}

	public void dispose() {
		close();
		items.removeAllElements();
	}

	public void paintBackground(Graphics g) {
		int width = AppConfig.getInstance().getScreenWidth();
		int height = AppConfig.getInstance().getScreenHeight();
		g.setColor(BACKGROUND);
		g.fillRect(0, 0, width, height);
		g.setColor(HANDLE);
		g.fillRect(0, 0, 3, height);
	}

	/**
	 * The bar along the left edge, with the selected row in view. Nothing while closed.
	 */
	public void paintOverlay(Graphics g) {
		if (!focus)
			return;
		int width = AppConfig.getInstance().getScreenWidth() * 3 / 4;
		int height = AppConfig.getInstance().getScreenHeight();
		Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
		int rowHeight = font.getHeight();
		for (int i = 0; i < items.size(); i++) {
			Image icon = ((HomeItem) items.elementAt(i)).getNormalIcon();
			if (icon != null && icon.getHeight() > rowHeight)
				rowHeight = icon.getHeight();
		}
		rowHeight += GAP;
		int rows = height / rowHeight;
		int first = selected < rows ? 0 : selected - rows + 1;
		g.setColor(BAR);
		g.fillRect(0, 0, width, height);
		g.setFont(font);
		for (int i = first; i < items.size() && i < first + rows; i++) {
			HomeItem item = (HomeItem) items.elementAt(i);
			int y = (i - first) * rowHeight;
			if (i == selected) {
				g.setColor(SELECTION);
				g.fillRect(0, y, width, rowHeight);
			}
			int x = GAP;
			Image icon = item.getNormalIcon();
			if (icon != null) {
				g.drawImage(icon, x, y + rowHeight / 2, Graphics.LEFT | Graphics.VCENTER);
				x += icon.getWidth() + GAP;
			}
			g.setColor(TEXT);
			if (item.getTitle() != null)
				g.drawString(item.getTitle(), x, y + (rowHeight - font.getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
		}
	}
}
