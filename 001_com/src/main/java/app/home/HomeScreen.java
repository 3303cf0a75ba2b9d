package app.home;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.global.ResourceException;
import javax.microedition.global.ResourceManager;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import app.PhoneRules;
import app.PhoneSettings;
import app.slots.ItemSlot;
import app.slots.SlotIndex;
import home.store.ConfigStore;
import home.parser.ConfigParser;
import app.imaging.ImageScaler;
import app.widget.WidgetEntry;
import device.DeviceSettings;
import logging.Logger;

/**
 * Singleton managing the state of the HomeScreen: 
 * configuration, items, slots and icons.
 */
public class HomeScreen
{
    private static HomeScreen instance =null;
    
    /** Default configuration file */
    private static String defaultConfigPath = "/Configuration/hsConfig/config_default.xml";

    /** General Menu Settings */
    private HomeSettings settings =  new HomeSettings();
    /** Items parsed from the XML configuration */
    private HomeItem[] items;
    /** Extra data parsed from the XML configuration */
    private Vector extras;
    /** Grid loaded from the store */
    private String[][] grid;
    
    /**
     * Sizes slots and slotNames once at construction; changing it later does not resize them.
     */
    static int slotCount = 80;
    private ItemSlot slots[] = new ItemSlot[slotCount];
    private String[] slotNames = new String[slotCount];
    
    private Vector pending = new Vector();
    
    /** Index of the current Item */
    private int cursor = 0;
 
    /** generic Widget icon */
    private Image defaultIcon;

    /** Images in active state used for little slots*/
    private Vector smallIcons;
    /** Images in active state used for medium slots*/
    private Vector mediumIcons;
    /** Images in active state used for big slots on main folder*/
    private Vector largeIcons;
    
    /** Priority of each icon */
    private int[] priorities;
    
    /** Count of enabled fields */
    private int activeCount; 

    /**
     * the MIDlet, used to read the JAD properties
     */
    private static MIDlet midlet;
    
    private static ScreenSettings sharedSettings=null;
    
	private ConfigStore store=null;
    
    /**
     * Constructor
     * loads the configuration and the icons
     */
	private HomeScreen(){
		// The store must exist before loadConfig. initIcons runs after it because it reads the
		// icon names that loading fills into settings.
		store=new ConfigStore();
			
		loadConfig();
		sharedSettings=DeviceSettings.getStrings();

		initIcons(); 
	}

	
	/**
	 * Load the home screen configuration from RMS or from XML file.
	 */
	public void loadConfig(){
		WidgetEntry[] widgets=null; 
		
		try{
			// Any store failure resets to the file configuration and abandons the rest of the
			// load.
			grid = store.loadGrid();
			widgets=store.loadWidgets();
		}catch(Exception e){
			Logger.getInstance().error("config", getClass().getName(), "loadConfig", "RMS error : HOMESCREEN RESET"); 
			resetConfig();
			return;
		}
		
		/*Object Preparation*/
		parseConfigFile();
		
		/*Extra object Preparation*/
		activeCount = 0;
		int lastEnabled = 0;
		// lastEnabled is the index of the last enabled item, or 0 when none is enabled.
		for (int i=0; i < items.length; i++){
			if (items[i] != null && items[i].isEnabled()){
				lastEnabled = i;
				activeCount++;
			}
		}
		
		try{
			// Settings are read after parsing, so stored values override the file's.
			store.load(settings);
		}catch(Exception e){
			Logger.getInstance().error("config", getClass().getName(), "loadConfig", "RMS error : HOMESCREEN RESET"); 
			resetConfig();
			return;
		}
		
		/*Widget Icon*/
		if(widgets!=null){
		
			try{
				defaultIcon = Image.createImage(getBasePath()+"hs3_big/hs3_generic_widget_unselected.png");
			}catch(IOException ie)
			{
				Logger.getInstance().debug("ui.window.go_to.manage_sidebar", getClass().getName(), "refresh", "Problem : charging hs3_generic_widget_unselected.png");
			}
			
			PhoneRules rules = PhoneSettings.getRules();
			
			int index = 0;
			// A row counts as occupied when its first column is set. "java_N" refers to
			// widgets[N].
			for(int i=0; i<grid.length; i++){
				if(grid[i][0]!=null)
				{
					index++;
					if(grid[i][0].startsWith("java_"))
					{
						// A non-numeric suffix throws NumberFormatException out of loadConfig.
						int j = Integer.parseInt(grid[i][0].substring("java_".length()));
						if (rules.isAvailable(widgets[j], true)){
							if (widgets[j].getIcon() == null)
								widgets[j].setIcon(defaultIcon);
							else if (widgets[j].getIcon().getHeight() > DeviceSettings.getSettings().getIconSize()){
								widgets[j].setIcon(ImageScaler.scaleToFit(widgets[j].getIcon(), DeviceSettings.getSettings().getIconSize(), DeviceSettings.getSettings().getIconSize()));
							}
							ItemSpec[] spec = {new ItemSpec(grid[i][0], widgets[j].getName(), 5, widgets[j].encode(), 0, null, null, false, null)};
							// The widget icon serves all three states, and the item is created
							// disabled.
							HomeItem item = new HomeItem(grid[i][0], widgets[j].getName(), widgets[j].getIcon(), widgets[j].getIcon(), widgets[j].getIcon(), false, spec);
							items[i] = item;
						}
						else 
							index--; // widget unavailable, we remove it from the list
					}
				}
			}

			/* fill each empty slot of the grid with the next disabled item */
			int next = 0;
			// Fills each empty but occupied grid position by moving up the next disabled item
			// after it. This only happens once enough items are shown or the position is past the
			// last enabled one.
			for(int i=0; i<items.length && next<items.length; i++){
				if(items[i]==null && grid[i][0]!=null && (index >= DeviceSettings.getSettings().getMinimumItems() || i > lastEnabled)){
					// Skips null and enabled items.
					for(next=i+1; next<items.length && (items[next]==null || items[next].isEnabled()); next++);
					if(next<items.length){
						items[i] = items[next];
						items[next] = null;
					}
				}
			}
			return;
		}
	}
	
	/**
	 * Reset the stored configuration and parse the configuration file again
	 */
	public void resetConfig(){
		// grid is cleared so the parser ignores the stored layout. Settings are not re-read from
		// the store.
		store.reset();
		grid=null;
		parseConfigFile();
	 }
	
	/**
	 * Source order: JSR 238 "Custom" resource 1, then the JAD HS-ConfigPath resource, then the
	 * default file.
	 */
	private void parseConfigFile(){
		InputStream xmlFile=null;

	    try{	
	    	// in case of jsr238 customisation : 
			ResourceManager resourceManager=ResourceManager.getManager("Custom");
			byte[] resourceData = resourceManager.getData(1);  
			//TODO : check if the resource is really a xml file ?
			xmlFile= new ByteArrayInputStream(resourceData);	
	    }catch(ResourceException e){
	    	Logger.getInstance().error("config.xmlParser", getClass().getName(), "parseconfigFile", "Can't get JSR238 customisation resource file");
	    	
	    	if(midlet!=null){
	    		String path=midlet.getAppProperty("HS-ConfigPath");
	    		if(path!=null){
		    		try{
				    	// A missing resource yields null here, which falls through to the default
				    	// file.
				    	xmlFile=getClass().getResourceAsStream(path);
				    	Logger.getInstance().debug("config", getClass().getName(), "parseConfigFile", "NO JSR238 CONFIG FILE : Fallback to the JAD config file : "+path);
		    		}catch(Exception e2){
		    			Logger.getInstance().error("config", getClass().getName(), "parseConfigFile", "Wrong path in HS-ConfigPath JAD property");
		    		}
	    		}
	    	}
	    }
	    if(xmlFile==null){
			/*Reading the default configFile*/
		    xmlFile=getClass().getResourceAsStream(defaultConfigPath);
	    	Logger.getInstance().error("config", getClass().getName(), "parseConfigFile", "NO CONFIG FILE : Fallback to the DEFAULT config file : "+defaultConfigPath);
	    }
	
		// The parser fills settings and pending and lays items out from grid.
		ConfigParser parser = new ConfigParser(this,xmlFile, settings, pending, grid);
		items = parser.getItems();
		extras = parser.getExtras();
	}
	
	public String getBasePath(){
		return settings.basePath;
	}
	
	public String getSmallIconPath(){
		return settings.smallIconPath;
	}
	
	public String getLargeIconPath(){
		return settings.largeIconPath;
	}
	
	public Image loadIcon(String basePath, String folder, String file){
		Image icon = null;
		String path = basePath + folder + file;
		if(path != null)
		try{
        	// A missing icon is logged and returns null.
        	icon = Image.createImage(path);
        }catch(IOException e){
        	Logger.getInstance().error("config", getClass().getName(), "getIcon", "Icon "+path+" not found !");
        }
        return icon;
	}
	
	// Creates and loads the icon 
	private void initIcons(){
		        
        // Twelve icon slots. The null placeholders let icons be set by index, and
        // SlotIndex.indexOf must return 0 to 11.
        largeIcons = new Vector(12);
        smallIcons = new Vector(12);
        mediumIcons = new Vector(12);
        priorities = new int[12];

        for(int j = 0; j<12; j++){
        	// placeholders so that icons can be set by slot index
        	smallIcons.addElement(null);
        	mediumIcons.addElement(null);
        	largeIcons.addElement(null);
        }
        /*Load and Set the Icons*/
        String name;
        for(Enumeration e = settings.iconNames.keys(); e.hasMoreElements() ;) {
        	name = (String)e.nextElement();
        	String file = (String) settings.iconNames.get(name);
			int slot = SlotIndex.indexOf(name);
			smallIcons.setElementAt(loadIcon(getSmallIconPath(),"2digits/",file), slot); 
        	mediumIcons.setElementAt(loadIcon(getSmallIconPath(),"3digits/",file), slot);
        	largeIcons.setElementAt(loadIcon(getLargeIconPath(),"",file), slot);    
        	priorities[slot] = ItemSpec.parsePriority((String)settings.priorityNames.get(name));
        }
	}
	

	public int getSlotCount(){
		return settings.slotCount;
	}

	public HomeSlot getSlot(int index){
		return store.getSlot(index);
	}

	public void setSlot(HomeSlot slot, int index){
		store.setSlot(slot,index);
	}
	
	/**
	 * Find a free Slot in the H.S model 
	 * @return the index of the free slot
	 */
	public int findFreeSlot(){
		// Returns getSlotCount() when no slot is free, so callers must check the result.
		int i=0;
		for(;i<this.getSlotCount();i++)
			if(this.getSlot(i)==null)return i;
		return i;
	}

	 
	/**
	 * returns the model, created on first call
	 */
	public static HomeScreen getModel(){
		if(instance==null)
			instance=new HomeScreen();
		return instance;
	}

	/** hands over the MIDlet whose JAD gives HS-ConfigPath */
	public static void setMidlet(MIDlet m){
		midlet=m;
	}

	/** the loaded items; entries may be null */
	public HomeItem[] getItems(){
		return items;
	}

	/**
	 * returns the Settings instance
	 */
	public static ScreenSettings getScreenSettings()
	{
		if(sharedSettings==null)
		{
			sharedSettings=DeviceSettings.getStrings();
		}
	
		return sharedSettings;
	    
	}

	
}
