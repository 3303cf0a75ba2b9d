/*
 * Runnable that applies the list choice off the UI thread: item 0 marks On, deletes the flag store
 * and starts the suite; item 1 marks the brand item, creates the flag store and stops the suite.
 * Images change before the controller's blocking call, and any exception is only logged.
 */
package com.brasavik.homescreen.settings;

import logging.Logger;

// Class which update the menu (tick selected + start or stop the home screen)
class SelectionHandler implements Runnable {
	
	final HomescreenSettings hss;
	
	SelectionHandler(HomescreenSettings homescreensetting) {
		this.hss = homescreensetting;
        }

	public void run() {
		try {
			if (hss.getMenu().getSelectedIndex() == 0) {
			hss.getMenu().set(0, hss.getOnLabel(), hss.getOnImage());
			hss.getMenu().set(1, hss.getBrandName(), hss.getOffImage());
			hss.getController().deleteRms();
			hss.getController().startHomeScreen();
			} else if (hss.getMenu().getSelectedIndex() == 1) {
				hss.getMenu().set(0, hss.getOnLabel(), hss.getOffImage());
				hss.getMenu().set(1, hss.getBrandName(), hss.getOnImage());
				hss.getController().createRms();
				hss.getController().stopHomeScreen();
			}
		} catch (Exception e) {
			Logger.getInstance().error("com.brasavik.homescreen.settings;", getClass().getName(), "commandAction", e.toString());
		}
	}
}
