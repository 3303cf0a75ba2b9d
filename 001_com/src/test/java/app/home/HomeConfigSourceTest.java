/*
 * Tests which XML configuration HomeScreen loads: a custom properties file first, then the file
 * the JAD names, then the default. Stored settings are put over the file's values. The store
 * helper writes records in the layout ConfigStore reads, so other tests use it to seed the stores.
 */
package app.home;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;

import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

import testutil.Emulator;

public class HomeConfigSourceTest {

	/** Stores records as ConfigStore reads them: a writeUTF text each, extra bytes after the last. */
	static void store(String name, String[] texts, byte[] extra) throws Exception {
		RecordStore rs = RecordStore.openRecordStore(name, true);
		for (int i = 0; i < texts.length; i++) {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			new DataOutputStream(bytes).writeUTF(texts[i]);
			// Extra bytes go only after the last record's text, because loadWidgets takes any
			// bytes left after readUTF as the widget's icon image.
			if (extra != null && i == texts.length - 1)
				bytes.write(extra);
			rs.addRecord(bytes.toByteArray(), 0, bytes.size());
		}
		rs.closeRecordStore();
	}

	/**
	 * Reads HomeScreen's private activeCount field by reflection.
	 */
	private static int activeCount(HomeScreen home) throws Exception {
		Field f = HomeScreen.class.getDeclaredField("activeCount");
		f.setAccessible(true);
		return f.getInt(home);
	}

	@Test
	public void itemsLoadFromCustomThenJadThenDefault() throws Exception {
		MIDlet midlet = Emulator.start("com.brasavik.homescreen.settings.HomescreenSettings", "001_com/src/test/resources/hsTest/hs.jad");
		// ConfigStore.load puts this stored slotCount of 7 over the file's 12, which the last
		// assertion checks.
		store("HS_Settings", new String[] { "slotCount=7" }, null);
		// the JSR 238 stand-in reads /global/Custom.properties from the classpath: only this test has one
		File dir = new File(getClass().getResource("/hsTest/hs.jad").toURI()).getParentFile();
		// Relative to the hsTest folder, this is the classpath's /global/Custom.properties. Its
		// key 1 names the custom XML file.
		File custom = new File(dir, "../global/Custom.properties");
		custom.getParentFile().mkdirs();
		HomeScreen home;
		try {
			FileWriter out = new FileWriter(custom);
			out.write("1=/hsTest/config_custom.xml\n");
			out.close();
			HomeScreen.setMidlet(midlet);
			home = HomeScreen.getModel();
			assertEquals("Custom", home.getItems()[0].getTitle());
		} finally {
			// Deleting the file in finally lets the next loadConfig, and later tests, fall back to
			// the JAD's configuration.
			custom.delete();
		}
		home.loadConfig();
		assertEquals("Jad", home.getItems()[0].getTitle());
		assertEquals(2, activeCount(home));

		// With the MIDlet cleared, loadConfig falls back to the default file. Its fourth item's
		// first action opens "calendar:view", and it has 5 active items.
		HomeScreen.setMidlet(null);
		home.loadConfig();
		assertEquals("calendar:view", home.getItems()[3].getActions()[0].getData());
		assertEquals(5, activeCount(home));
		assertEquals(7, home.getSlotCount()); // the stored value over the file's 12
	}
}
