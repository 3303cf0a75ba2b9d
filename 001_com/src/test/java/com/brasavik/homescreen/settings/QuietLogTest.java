package com.brasavik.homescreen.settings;

import static org.junit.Assert.*;

import org.junit.Test;

/** Job 1: an HS-DebugLevel other than Y prints no debug lines, not even while switching. */
public class QuietLogTest {

	@Test
	public void otherDebugLevelPrintsNoDebugLines() throws Exception {
		HomescreenSettings m = Suite.start("001_com/src/test/resources/HomescreenSettingsQuiet.jad");
		System.setOut(new java.io.PrintStream(Suite.out, true));
		Suite.press(m, "selectCommand", 0);
		assertTrue(Suite.out.toString().contains("AMS: started Homescreen 3.1"));
		assertFalse(Suite.out.toString().contains("DEBUG ["));
	}
}
