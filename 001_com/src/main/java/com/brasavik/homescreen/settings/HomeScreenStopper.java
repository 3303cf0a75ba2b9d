/*
 * Runnable that HomeScreenController.stopHomeScreen runs on its own thread; it stops the suite
 * only if found and started, so a missing or stopped suite is a no-op, and exceptions are logged,
 * never rethrown.
 */
package com.brasavik.homescreen.settings;

import com.sonyericsson.ams.Application;

import logging.Logger;

// Class which handles the HomeScreen-stop
class HomeScreenStopper implements Runnable {

	final HomeScreenController hsc;

	HomeScreenStopper(HomeScreenController controller) {
		this.hsc = controller;
	}

	public void run() {
		try {
			Application app = hsc.getApplication();
			
			//Find the homeScreen instance 
			if (app != null && app.isStarted()) { 
				Logger.getInstance().debug("com.brasavik.homescreen.settings", getClass().getName(), "stopHomeScreen", "homeScreen.stop");
				app.stop();
			}
		} catch (Exception e) {
			Logger.getInstance().error("com.brasavik.homescreen.settings", getClass().getName(), "stopHomeScreen", e.toString());
		}
	}
}
