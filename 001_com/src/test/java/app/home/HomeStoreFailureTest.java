/*
 * A stored slotCount that is not a number makes loading the stored configuration fail. HomeScreen
 * then deletes the stores and loads the XML file alone, giving its six items and twelve slots.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

import testutil.Emulator;

public class HomeStoreFailureTest {

	@Test
	public void unreadableStoreIsResetAndTheFileReloaded() throws Exception {
		Emulator.start("com.brasavik.homescreen.settings.HomescreenSettings", "001_com/HomescreenSettings.jad");
		HomeConfigSourceTest.store("HS_Grid", new String[] { "web" }, null);
		HomeConfigSourceTest.store("HS_Settings", new String[] { "slotCount=x" }, null);

		HomeScreen home = HomeScreen.getModel();
		assertEquals(6, home.getItems().length);
		assertEquals("Calls", home.getItems()[0].getTitle());
		assertEquals(12, home.getSlotCount());
		// listRecordStores returns null when no store is left, so the grid and settings stores
		// were both deleted.
		assertNull(RecordStore.listRecordStores());
	}
}
