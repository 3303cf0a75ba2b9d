package com.brasavik.homescreen.settings;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.List;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

import com.sonyericsson.ams.Application;

/** Job 2: the first entry deletes the flag store and starts the home screen behind an alert. */
public class SwitchOnTest {

	@Test
	public void firstEntryDeletesFlagAndStartsHomeScreen() throws Exception {
		HomescreenSettings m = Suite.start("001_com/HomescreenSettings.jad");
		RecordStore.openRecordStore("RMS_HS_Flag", true).closeRecordStore();
		Application app = Suite.homeScreen();
		List menu = m.getMenu();
		synchronized (app) {
			// the starter waits for the application, so the alert is up meanwhile
			menu.setSelectedIndex(0, true);
			m.commandAction((Command) Suite.field(m, "selectCommand"), menu);
			assertEquals("Please wait...", ((Alert) Suite.current(m, Alert.class)).getString());
		}
		((Thread) Suite.field(m, "commandThread")).join(5000);
		assertFalse(Suite.flagStored());
		assertTrue(app.isStarted());
		assertSame(m.getOnImage(), menu.getImage(0));
		assertSame(m.getOffImage(), menu.getImage(1));
		assertSame(menu, Suite.current(m, List.class));
	}
}
