package home.parser;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import app.home.HomeItem;
import app.home.HomeScreen;
import app.home.HomeSettings;
import app.home.ItemSpec;

/**
 * SAX handler over the XML configuration:
 *   <homescreen>
 *     <settings basePath=".." smallIconPath=".." largeIconPath=".." slotCount="12"/>
 *     <item name="calls" title="Calls" enabled="true" icon="calls.png" action="calls"/>
 *     <slot name="missed_calls" icon="calls.png" priority="high"/>
 *     <extra value=".."/>
 *   </homescreen>
 * settings comes first: item icons are loaded with its paths (large, small "2digits/" and
 * "3digits/"). An item's action is what selecting it opens. With a stored grid, an item goes to
 * the row naming it in column 0; items no row names are added to pending.
 */
public class ConfigParser extends DefaultHandler {
	private HomeScreen home;
	private HomeSettings settings;
	private Vector pending;
	private String[][] grid;
	private Vector items = new Vector();
	private Vector extras = new Vector();

	public ConfigParser(HomeScreen home, InputStream xmlFile, HomeSettings settings, Vector pending, String[][] grid){
		this.home = home;
		this.settings = settings;
		this.pending = pending;
		this.grid = grid;
		// A parse or read failure is only printed; what was read so far is kept.
		try{
			SAXParser saxParser = SAXParserFactory.newInstance().newSAXParser();
			saxParser.parse(xmlFile, this);
		}catch(ParserConfigurationException e){
			e.printStackTrace();
		}catch(SAXException e){
			e.printStackTrace();
		}catch(IOException e){
			e.printStackTrace();
		}
	}

	public void startElement(String p_uri, String p_localName, String p_name, Attributes p_attrs){
		if (p_name.equals("settings")){
			settings.basePath = p_attrs.getValue("basePath");
			settings.smallIconPath = p_attrs.getValue("smallIconPath");
			settings.largeIconPath = p_attrs.getValue("largeIconPath");
			settings.slotCount = Integer.parseInt(p_attrs.getValue("slotCount"));
		}else if (p_name.equals("item")){
			String name = p_attrs.getValue("name");
			String title = p_attrs.getValue("title");
			String icon = p_attrs.getValue("icon");
			boolean enabled = "true".equals(p_attrs.getValue("enabled"));
			ItemSpec[] spec = {new ItemSpec(name, title, 0, p_attrs.getValue("action"), 0, null, null, enabled, null)};
			items.addElement(new HomeItem(name, title, home.loadIcon(home.getLargeIconPath(), "", icon),
					home.loadIcon(home.getSmallIconPath(), "2digits/", icon), home.loadIcon(home.getSmallIconPath(), "3digits/", icon), enabled, spec));
		}else if (p_name.equals("slot")){
			settings.iconNames.put(p_attrs.getValue("name"), p_attrs.getValue("icon"));
			if (p_attrs.getValue("priority") != null)
				settings.priorityNames.put(p_attrs.getValue("name"), p_attrs.getValue("priority"));
		}else if (p_name.equals("extra")){
			extras.addElement(p_attrs.getValue("value"));
		}
	}

	/**
	 * Without a grid, the items in file order. With one, an array as long as the grid where each
	 * item sits at the row naming it; other rows ("java_N" included) stay null.
	 */
	public HomeItem[] getItems(){
		HomeItem[] result;
		if (grid == null){
			result = new HomeItem[items.size()];
			items.copyInto(result);
			return result;
		}
		result = new HomeItem[grid.length];
		for (int k = 0; k < items.size(); k++){
			HomeItem item = (HomeItem) items.elementAt(k);
			int i = 0;
			while (i < grid.length && !item.getName().equals(grid[i][0]))
				i++;
			if (i < grid.length)
				result[i] = item;
			else
				pending.addElement(item);
		}
		return result;
	}

	/** The values of the extra elements, in file order */
	public Vector getExtras(){
		return extras;
	}
}
