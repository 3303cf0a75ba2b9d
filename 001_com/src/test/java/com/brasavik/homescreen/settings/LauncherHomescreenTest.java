package com.brasavik.homescreen.settings;

import static org.junit.Assert.*;

import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;

import com.sonyericsson.ams.Application;

import testutil.Emulator;

/** Job 5: the launcher starts the home screen only without the flag store, and exits either way. */
public class LauncherHomescreenTest {

	@Test
	public void startsHomeScreenOnlyWithoutFlag() throws Exception {
		Application app = Suite.homeScreen();
		assertNull(Emulator.start("com.brasavik.homescreen.settings.LauncherHomescreen", "001_com/HomescreenSettings.jad"));
		assertTrue(app.isStarted());

		RecordStore.openRecordStore("RMS_HS_Flag", true).closeRecordStore();
		app.stop();
		// the same MIDlet again in the same emulator, which keeps the store
		((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
		assertNull(MIDletBridge.getCurrentMIDlet());
		assertFalse(app.isStarted());
	}
}
