package com.brasavik.homescreen.settings;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.Arrays;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.rms.RecordStore;

import com.sonyericsson.ams.Application;
import com.sonyericsson.ams.ApplicationManager;

import testutil.Emulator;

/** Boots the settings suite with the home-screen suite installed, and reaches into its MIDlet. */
class Suite {

	static final ByteArrayOutputStream out = new ByteArrayOutputStream();

	static HomescreenSettings start(String jad) {
		homeScreen();
		PrintStream console = System.out;
		System.setOut(new PrintStream(out, true));
		try {
			return (HomescreenSettings) Emulator.start("com.brasavik.homescreen.settings.HomescreenSettings", jad);
		} finally {
			System.setOut(console);
		}
	}

	static Application homeScreen() {
		System.setProperty("ams.suites", "002_app/HomeScreen.jad");
		return ApplicationManager.getApplicationManager().getApplications()[0];
	}

	static Object field(Object owner, String name) throws Exception {
		Field f = HomescreenSettings.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	/** Presses a command (field name) with entry index selected and waits for the selection's worker. */
	static void press(HomescreenSettings m, String command, int index) throws Exception {
		m.getMenu().setSelectedIndex(index, true);
		m.commandAction((Command) field(m, command), m.getMenu());
		Thread worker = (Thread) field(m, "commandThread");
		if (worker != null) {
			worker.join(5000);
		}
	}

	static boolean flagStored() {
		String[] stores = RecordStore.listRecordStores();
		return stores != null && Arrays.asList(stores).contains("RMS_HS_Flag");
	}

	/** The current screen once it is of the given type (Display.setCurrent is queued). */
	static Displayable current(HomescreenSettings m, Class type) throws InterruptedException {
		Display display = Display.getDisplay(m);
		for (int i = 0; i < 100 && !type.isInstance(display.getCurrent()); i++) {
			Thread.sleep(50);
		}
		return display.getCurrent();
	}
}
