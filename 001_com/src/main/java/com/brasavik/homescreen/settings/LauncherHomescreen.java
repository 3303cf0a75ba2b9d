/*
 * MIDlet that starts the suite at launch only when isActivated is true, that is when no flag store
 * exists, then exits; startHomeScreen blocks until the start attempt ends.
 */
package com.brasavik.homescreen.settings;

import javax.microedition.midlet.MIDlet;

// Class which launch the settings menu
public class LauncherHomescreen extends MIDlet {
	
	protected void destroyApp(boolean arg0) {

	}
	
	protected void pauseApp() {

	}

	protected void startApp() {
		HomeScreenController homeScreenController = HomeScreenController.getInstance();
		if (homeScreenController.isActivated() == true) {
			homeScreenController.startHomeScreen();	
		}
		
		notifyDestroyed();
	}
	
}
