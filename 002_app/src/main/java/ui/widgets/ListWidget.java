package ui.widgets;

import app.data.ListItem;
import app.item.CallLogItemBase;
import app.observer.CallLogObserver;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A titled list on the home screen: the missed calls (unchecked ones first, marked "* ", then the
 * checked ones; each with its display name and the label of its number) or the agenda (one
 * "HH:mm - HH:mm summary" line per event).
 */
public class ListWidget implements Widget, CallLogObserver
{
	private String title;
	private int x;
	private int y;
	private int width;
	private int height;

	private Vector items = new Vector();
	private Vector update = null;
	private Vector unchecked = new Vector();
	private Vector checked = new Vector();
	/** entries by the UID of their call (from addKey), and that UID by entry */
	private Hashtable keys = new Hashtable();
	private Hashtable entryKeys = new Hashtable();
	private String nextKey = null;

	public ListWidget(String title, int x, int y, int width, int height)
	{
		this.title = title;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public void beginUpdate()
	{
		update = new Vector();
	}

	public void addItem(ListItem item)
	{
		update.addElement(item);
	}

	public void endUpdate()
	{
		items = update;
	}

	public synchronized void add(CallLogItemBase item)
	{
		unchecked.addElement(item);
		keep(item);
	}

	public synchronized void addChecked(CallLogItemBase item)
	{
		unchecked.removeElement(item);
		if(!checked.contains(item))
			checked.addElement(item);
		keep(item);
	}

	private void keep(CallLogItemBase item)
	{
		if(nextKey != null)
		{
			keys.put(nextKey, item);
			entryKeys.put(item, nextKey);
		}
		nextKey = null;
	}

	public synchronized void addKey(String key)
	{
		nextKey = key;
	}

	public synchronized CallLogItemBase find(String uid)
	{
		return (CallLogItemBase)keys.get(uid);
	}

	public synchronized void remove(CallLogItemBase item)
	{
		unchecked.removeElement(item);
		checked.removeElement(item);
		Object key = entryKeys.remove(item);
		if(key != null)
			keys.remove(key);
	}

	public synchronized void clear()
	{
		items = new Vector();
		unchecked.removeAllElements();
		checked.removeAllElements();
		keys.clear();
		entryKeys.clear();
	}

	/**
	 * The lines the widget paints: the title, then one line per item.
	 */
	public synchronized Vector getLines()
	{
		Vector lines = new Vector();
		lines.addElement(title);
		for(int i = 0; i < unchecked.size(); i++)
			lines.addElement("* " + line((CallLogItemBase)unchecked.elementAt(i)));
		for(int i = 0; i < checked.size(); i++)
			lines.addElement(line((CallLogItemBase)checked.elementAt(i)));
		for(int i = 0; i < items.size(); i++)
			lines.addElement(((ListItem)items.elementAt(i)).getLabel());
		return lines;
	}

	private String line(CallLogItemBase item)
	{
		String label = item.getLabel();
		if(label == null)
			return item.getDisplayName();
		return item.getDisplayName() + " (" + label + ")";
	}

	public void paint(Graphics g)
	{
		paintLines(g, getLines(), x, y, width, height);
	}

	/**
	 * Draws the lines in white, one under the other, inside the given box.
	 */
	static void paintLines(Graphics g, Vector lines, int x, int y, int width, int height)
	{
		int lineHeight = Font.getDefaultFont().getHeight();
		int clipX = g.getClipX(), clipY = g.getClipY(), clipWidth = g.getClipWidth(), clipHeight = g.getClipHeight();
		g.clipRect(x, y, width, height);
		g.setFont(Font.getDefaultFont());
		g.setColor(0xFFFFFF);
		for(int i = 0; i < lines.size(); i++)
			g.drawString((String)lines.elementAt(i), x, y + i * lineHeight, Graphics.TOP | Graphics.LEFT);
		g.setClip(clipX, clipY, clipWidth, clipHeight);
	}

	public void dispose()
	{
		clear();
	}
}
