/*
 * Locates one installed application suite through the application manager, starts or stops it, and
 * keeps an on/off choice as the mere presence of a record store named RMS_HS_Flag. Start and stop
 * each run a HomeScreenStarter or HomeScreenStopper on a new thread, block with join until it
 * ends, then call refreshDisplay on every registered TaskListener. Those runnables call back
 * getApplication, so the suite is searched anew each time. The flag store is created when the user
 * picks the brand item and deleted when the user picks On; isActivated reports true while the
 * store is absent.
 */
package com.brasavik.homescreen.settings;

import logging.Logger;

import com.sonyericsson.ams.Application;
import com.sonyericsson.ams.ApplicationManager;

import java.util.Vector;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

// Main class who handle ams,RMS for start or stop the homescreen
public class HomeScreenController {

	/**
	 * Created on first getInstance call and returned by every later one.
	 */
	private static HomeScreenController instance = null;

	/** Report our startup/stop etc actions */
	private static Vector listeners;

	/**
	 * Holds the most recent start or stop thread; each call replaces it.
	 */
	private static Thread worker;

	/**
	 * Gives the static listener list a new empty Vector, so listeners live only as long as the
	 * last constructed instance.
	 */
	public HomeScreenController() {
		listeners = new Vector();
	}

	public static HomeScreenController getInstance() {
		if (instance == null) {
			instance = new HomeScreenController();
		}
		return instance;
	}

	/**
	 * Linear scan over every installed application, returning the first whose suite name equals
	 * "Homescreen 3.1" and whose vendor contains a fixed text, or null if none does; a null name
	 * or vendor simply fails the match.
	 */
	private Application findHomeScreenApplication() {
		Logger.getInstance().debug("com.brasavik.homescreen.settings", getClass().getName(), "getHomeScreenApplication", "begin");

		Application[] applications = ApplicationManager.getApplicationManager().getApplications();

		int i = 0;
		Application app = null;
		boolean done = false;
		// done stops the loop at the first match, so a later duplicate suite is never considered.
		while (i < applications.length && done == false) {
			Application curr_app = applications[i++];

			String name = curr_app.getSuiteName();
			String vendor = curr_app.getVendor();

			if (name != null && name.equals("Homescreen 3.1") && vendor != null && vendor.indexOf("Orange") != -1) {
				app = curr_app;
				Logger.getInstance().debug("com.brasavik.homescreen.settings", getClass().getName(), "getHomeScreenApplication", "founded"); 
				done = true;
			}
		}
		return app;
	}

	/** Accessor for the start and stop workers */
	Application getApplication() {
		return findHomeScreenApplication();
	}

	/** Stop the home screen on a worker thread, wait for it and notify the listeners */
	public boolean stopHomeScreen() {	
		Logger.getInstance().debug("com.brasavik.homescreen.settings", getClass().getName(), "stopHomeScreen", "begin");

		HomeScreenStopper hs = new HomeScreenStopper(this);
		// join makes the call synchronous in spite of the thread: the caller waits for the
		// stopper, and listeners are notified only after it ends.
		worker = new Thread (hs);
		worker.start();
		try {
			worker.join();
		} catch (InterruptedException e) {
			Logger.getInstance().error("com.brasavik.homescreen.settings", getClass().getName(), "stopHomeScreen", e.toString());
		}

		notifyTaskEnded();		
		// The result is true whether or not the suite was found or stopped.
		return true;
	}

	/** Start the home screen on a worker thread, wait for it and notify the listeners */
	public boolean startHomeScreen() {
		Logger.getInstance().debug("com.brasavik.homescreen.settings", getClass().getName(), "startHomeScreen", "begin");
		
		// Same sequence as stopHomeScreen, with the starter runnable.
		HomeScreenStarter hs = new HomeScreenStarter(this);
		worker = new Thread (hs);
		worker.start();
		try {
			worker.join();
		} catch (InterruptedException e) {
			Logger.getInstance().error("com.brasavik.homescreen.settings", getClass().getName(), "startHomeScreen", e.toString());
		}

		notifyTaskEnded();		
		return true;
	}

	public void createRms() {
		
		Logger.getInstance().debug("com.brasavik.homescreen.settings", getClass().getName(), "createRMS", "create RMS");
		
		try {
			// With create set to true the store is made if absent; AUTHMODE_ANY with writable true
			// opens it to other suites. No record is written, since only its existence matters, so
			// it is closed at once.
			RecordStore hsFlagRMS = RecordStore.openRecordStore("RMS_HS_Flag", true,
					RecordStore.AUTHMODE_ANY, true);
			Logger.getInstance().debug("com.brasavik.homescreen.settings", getClass().getName(), "createRMS", "open RMS");

			hsFlagRMS.closeRecordStore();
			Logger.getInstance().debug("com.brasavik.homescreen.settings", getClass().getName(), "createRMS", " RMS close");
		} catch (Exception e) {
			Logger.getInstance().errorWithThrowable("com.brasavik.homescreen.settings", getClass().getName(),"createRMS", "Error opening HomeScreensettings RMS", e);
		} 

	}

	public void deleteRms() {
		
		try {
			// Deletes only when isActivated is false, that is when the store exists, so a missing
			// store is skipped quietly.
			if (isActivated() == false) {
				Logger.getInstance().debug("com.brasavik.homescreen.settings", getClass().getName(), "DeleteRMS", "delete RMS");
				RecordStore.deleteRecordStore("RMS_HS_Flag");
			}
		} catch (RecordStoreNotFoundException e) {
			Logger.getInstance().error("com.brasavik.homescreen.settings", getClass().getName(), "deleteRMS", e.toString());
		} catch (RecordStoreException e) {
			Logger.getInstance().error("com.brasavik.homescreen.settings", getClass().getName(), "deleteRMS", e.toString());
		}
	}


	/**
	 * True only if the suite is found and the application manager reports it as started.
	 */
	public boolean isHomeScreenStarted() {
		//Find the homeScreen instance 
		Application app = findHomeScreenApplication();

		//If homeScreen existe && started
		if (app != null && app.isStarted()) { 
			return true;
		}
		return false;
	}

	public boolean isActivated() {
		Logger.getInstance().debug("com.brasavik.homescreen.settings", getClass().getName(), "DeleteRMS", "isActivated");
		
		boolean activate = true;

		// listRecordStores gives null when this suite owns no stores, which the null check treats
		// as activated.
		String[] recordStores= RecordStore.listRecordStores();

		if(recordStores != null){
			for(int i = 0; i<recordStores.length; i++){
				if(recordStores[i].equals("RMS_HS_Flag")){
					activate = false;
				}
			}
		}
		// False once RMS_HS_Flag is among this suite's stores, true otherwise.
		return activate;
	}
	
	/** Add a listener to notify */
	public void addListener(TaskListener l) {
		// Duplicates are kept, so a listener added twice is refreshed twice.
		listeners.addElement(l);
	}
	
	/**
	 * Runs on the thread that called start or stop, which for the settings menu is the
	 * SelectionHandler thread.
	 */
	public void notifyTaskEnded() {
		Logger.getInstance().debug("com.brasavik.homescreen.settings", getClass().getName(), "taskEnded", "begin");
		
		// Notify others that we have started or stopped
		for (int i = 0, n = listeners.size(); i < n; i++) {
			((TaskListener) listeners.elementAt(i)).refreshDisplay();
		}
	}
	
}
