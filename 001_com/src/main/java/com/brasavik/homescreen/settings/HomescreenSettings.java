/*
 * MIDlet showing a two-item implicit list: item 0, a localized On label, turns the home screen
 * suite on, and item 1, the brand name, turns it off. The chosen item carries the on image and the
 * other the off image. The constructor sets the log level, loads images and strings, and sets the
 * marks from whether the suite runs now. A selection shows an information alert and hands the work
 * to a SelectionHandler thread; when the controller finishes it calls refreshDisplay, putting the
 * list back.
 */
package com.brasavik.homescreen.settings;

import app.home.HomeScreen;
import app.home.Reloadable;

import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;

import logging.Logger;

// Main class which display the settings menu
public class HomescreenSettings extends MIDlet implements TaskListener, CommandListener {
	
	private List menu; 
	private Display display;
	private Command selectCommand;
	private Command exitCommand; 

	private HomeScreenController homeScreenController;

	/** Package name for logging */	
	private final String packageName = "com.brasavik.homescreen.settings;";
	private String onLabel = null;
	/**
	 * Label of item 1; unlike the other texts it is not localized.
	 */
	private String brandName = "Sony Ericsson";
	private Image onImage;
	private Image offImage;
	/**
	 * Each selection makes a new SelectionHandler thread and keeps it here.
	 */
	private Thread commandThread = null;
	private String infoMessage = null;

	public HomescreenSettings() {
		homeScreenController = HomeScreenController.getInstance();
		homeScreenController.addListener(this);
		
		// Only the exact value Y gives minimum level 1; any other value or no property gives 4.
		String propValue = getAppProperty("HS-DebugLevel");
		if (propValue != null && propValue.equals("Y")) {
			Logger.getInstance().setMinLevel(1);
		} else {
			Logger.getInstance().setMinLevel(4);
		}
		
		Logger.getInstance().debug(packageName, getClass().getName(), "HomescreenSettings", "begin");

		display = Display.getDisplay(this);

		// A load failure is only logged; an image that failed stays null and its items show no
		// image.
		try {
			onImage = Image.createImage("/button-on.gif");
			offImage = Image.createImage("/button-off.gif");
		} catch (IOException ex) {
			Logger.getInstance().error(packageName, getClass().getName(), "HomescreenSettings", "impossible to load the img");
		}

			// L10N
			// Load the language resource according to the device setting 
		Reloadable language = HomeScreen.getScreenSettings();
		
		//Retrieve the "On" label
	    onLabel = language.getString(166);
	    
	    //Retrieve the information message
	    infoMessage = language.getString(169);
	    
	    // Create the List
	    menu = new List(language.getString(124), List.IMPLICIT);
	        	
		//Check if homescreen is activated
		if (homeScreenController.isHomeScreenStarted()) {
    		// Running suite: item 0 gets the on image and is preselected.
    		Logger.getInstance().debug(packageName, getClass().getName(), "HomescreenSettings", "HS activated");
    		menu.append(onLabel, onImage );
    		menu.append(brandName, offImage);
    		menu.setSelectedIndex(0, true);
    	} else {
    		// Suite not running: item 1, the brand, gets the on image and is preselected.
    		Logger.getInstance().debug(packageName, getClass().getName(), "HomescreenSettings", "HS desactivated");
    		menu.append(onLabel, offImage);
    		menu.append(brandName, onImage);
    		menu.setSelectedIndex(1, true);
    	}

	    selectCommand = new Command(language.getString(186), Command.OK, 1);
	    exitCommand = new Command(language.getString(185), Command.BACK, 1);
		menu.addCommand(exitCommand);
		// As the list's select command it fires for the implicit select action as well as its own
		// key.
		menu.setSelectCommand(selectCommand);

		menu.setCommandListener(this);
	}
	
	protected void destroyApp(boolean arg0) {
		
	}
	
	protected void pauseApp() {
		
	}

	protected void startApp() {
		display.setCurrent(menu);
	}
	
	public void commandAction(Command command, Displayable screen) {

		if (command == exitCommand) {
			// Ends at once; destroyApp is not called and is empty anyway.
			notifyDestroyed();
		} else if (command == selectCommand) {
			SelectionHandler selectionHandler = new SelectionHandler(this); 
			commandThread = new Thread(selectionHandler);
	    	// The alert goes up before the thread starts, so it covers the list while the
	    	// controller call blocks.
	    	Alert informationAlert = new Alert("", infoMessage, null, AlertType.INFO);
			display.setCurrent(informationAlert);
			commandThread.start();
		}
		
	}

	/**
	 * Called from the worker thread after each start or stop, replacing the alert with the updated
	 * list.
	 */
	public void refreshDisplay() {
		display.setCurrent(menu);
	}

	// Accessors used by SelectionHandler
	List getMenu() {
		return menu;
	}

	String getOnLabel() {
		return onLabel;
	}

	Image getOnImage() {
		return onImage;
	}

	String getBrandName() {
		return brandName;
	}

	Image getOffImage() {
		return offImage;
	}

	HomeScreenController getController() {
		return homeScreenController;
	}
	
}
