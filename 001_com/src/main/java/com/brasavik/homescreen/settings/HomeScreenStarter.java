/*
 * Runnable that HomeScreenController.startHomeScreen runs on its own thread. Only when the suite
 * is found and not yet started, it starts the entry points whose MIDlet properties name
 * HomeScreen.
 */
package com.brasavik.homescreen.settings;

import logging.Logger;

import com.sonyericsson.ams.Application;
import com.sonyericsson.ams.Application.EntryPoint;

// Class which handle HomeScreen-start
class HomeScreenStarter implements Runnable {

	final HomeScreenController hsc;

	HomeScreenStarter(HomeScreenController controller) {
		this.hsc = controller;
	}

	public void run() {
		try {
			Application app = hsc.getApplication();
			
			//Find the homeScreen instance 
			if (app != null && app.isStarted() == false) {
				//Get the entry point
				EntryPoint[] epoint = app.getEntryPoints();
				Logger.getInstance().debug("com.brasavik.homescreen.settings", getClass().getName(), "startHomeScreen", "epoint length:" + epoint.length);  

				//Find the "HomeScreen" entry point -> Start HS  
				for (int i = 0; i < epoint.length; i++) {
					// Entry point i pairs with property MIDlet-(i+1), since MIDlet properties
					// count from 1; a missing property makes indexOf throw, which the catch below
					// logs.
					String curr_entry = app.getProperty("MIDlet-" + (i+1));
					Logger.getInstance().debug("com.brasavik.homescreen.settings", getClass().getName(), "startHomeScreen", "curr_entry:" + curr_entry);

					// Every matching entry point is started, not only the first.
					if (curr_entry.indexOf("HomeScreen") != -1) {
						EntryPoint homeScreen = epoint[i];
						Logger.getInstance().debug("com.brasavik.homescreen.settings", getClass().getName(), "startHomeScreen", "homeScreen.start");
						app.start(homeScreen);
					}
				}	
			}
		} catch (Exception e) {
			Logger.getInstance().error("com.brasavik.homescreen.settings", getClass().getName(), "startHomeScreen", e.toString());
		}
	}
}
