package app.home;

import java.util.Hashtable;

/**
 * General menu settings read from the XML configuration; the stored ones are put over them.
 */
public class HomeSettings {
	/** Folder of the generic images (hs3_big/hs3_generic_widget_unselected.png) */
	public String basePath;
	/** Folder holding the "2digits/" and "3digits/" icon folders */
	public String smallIconPath;
	/** Folder of the large icons */
	public String largeIconPath;
	/** Slot name to icon file */
	public Hashtable iconNames = new Hashtable();
	/** Slot name to priority ("high", "normal", "low") */
	public Hashtable priorityNames = new Hashtable();
	/** Number of slots the home screen holds */
	public int slotCount;
}
