package com.brasavik.homescreen.settings;

/**
 * Told by the controller when a start or stop of the home screen has ended.
 */
public interface TaskListener {

	public void refreshDisplay();
}
