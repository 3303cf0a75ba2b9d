/*
 * The home screen is started first, so the menu opens with the first entry marked on and selected.
 * Choosing the second entry must create the flag store, stop the application and swap the entry
 * images.
 */
package com.brasavik.homescreen.settings;

import static org.junit.Assert.*;

import javax.microedition.lcdui.List;

import org.junit.Test;

import com.sonyericsson.ams.Application;

/** Job 3: with the home screen running, the second entry creates the flag store and stops it. */
public class SwitchOffTest {

	@Test
	public void secondEntryCreatesFlagAndStopsHomeScreen() throws Exception {
		Application app = Suite.homeScreen();
		app.start(app.getEntryPoints()[0]);
		HomescreenSettings m = Suite.start("001_com/HomescreenSettings.jad");
		List menu = m.getMenu();
		assertSame(m.getOnImage(), menu.getImage(0));
		assertEquals(0, menu.getSelectedIndex());
		// press waits up to five seconds for the command's worker thread, so the checks below see
		// its result.
		Suite.press(m, "selectCommand", 1);
		assertTrue(Suite.flagStored());
		assertFalse(app.isStarted());
		assertSame(m.getOffImage(), menu.getImage(0));
		assertSame(m.getOnImage(), menu.getImage(1));
		// Suite.current polls because Display.setCurrent is queued.
		assertSame(menu, Suite.current(m, List.class));
	}
}
