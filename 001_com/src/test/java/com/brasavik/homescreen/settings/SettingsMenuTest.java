/*
 * Opens the settings menu with the home screen stopped and checks its title, both entries and
 * their images, and the preselected entry. It also checks the command labels and the debug line
 * printed when the JAD's debug level is Y.
 */
package com.brasavik.homescreen.settings;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.List;

import org.junit.Test;

/** Job 1: the menu opens with the home screen's state; HS-DebugLevel Y prints debug lines. */
public class SettingsMenuTest {

	@Test
	public void menuShowsStoppedHomeScreenAndDebugLines() throws Exception {
		HomescreenSettings m = Suite.start("001_com/HomescreenSettings.jad");
		List menu = m.getMenu();
		assertSame(menu, Suite.current(m, List.class));
		assertEquals("Home screen", menu.getTitle());
		assertEquals("On", menu.getString(0));
		assertEquals("Sony Ericsson", menu.getString(1));
		// With the home screen stopped, the second entry carries the on image and is the selected
		// one.
		assertSame(m.getOffImage(), menu.getImage(0));
		assertSame(m.getOnImage(), menu.getImage(1));
		assertEquals(1, menu.getSelectedIndex());
		assertEquals("Select", ((Command) Suite.field(m, "selectCommand")).getLabel());
		assertEquals("Back", ((Command) Suite.field(m, "exitCommand")).getLabel());
		// Suite.start captured this line by redirecting the console while the MIDlet started.
		assertTrue(Suite.out.toString().contains("DEBUG [com.brasavik.homescreen.settings.HomescreenSettings.HomescreenSettings]: HS desactivated"));
	}
}
