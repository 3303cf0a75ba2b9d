/*
 * Checks that the Back command ends the settings MIDlet: its context is removed and it is no
 * longer the current MIDlet.
 */
package com.brasavik.homescreen.settings;

import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Job 4: Back ends the MIDlet. */
public class BackTest {

	@Test
	public void backEndsTheMidlet() throws Exception {
		HomescreenSettings m = Suite.start("001_com/HomescreenSettings.jad");
		assertNotNull(MIDletBridge.getMIDletContext(m));
		Suite.press(m, "exitCommand", 0);
		assertNull(MIDletBridge.getMIDletContext(m));
		assertNotSame(m, MIDletBridge.getCurrentMIDlet());
	}
}
