/*
 * Checks that HomeScreen loads the icons of the twelve named slots in three widths with their
 * configured priorities. It also checks that slots stored through ConfigStore are reported as
 * taken or free.
 */
package app.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import home.store.ConfigStore;
import testutil.Emulator;

public class HomeIconSlotTest {

	@BeforeClass
	public static void boot() {
		Emulator.start("com.brasavik.homescreen.settings.HomescreenSettings", "001_com/HomescreenSettings.jad");
	}

	/**
	 * Reads a private field of the shared HomeScreen model by reflection.
	 */
	private static Object field(String name) throws Exception {
		Field f = HomeScreen.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(HomeScreen.getModel());
	}

	@Test
	public void namedSlotIconsLoadInThreeSizesWithPriorities() throws Exception {
		String[] sizes = { "smallIcons", "mediumIcons", "largeIcons" };
		int[] widths = { 16, 24, 48 };
		for (int k = 0; k < 3; k++) {
			Vector icons = (Vector) field(sizes[k]);
			for (int slot = 0; slot < 12; slot++)
				assertEquals(widths[k], ((Image) icons.elementAt(slot)).getWidth());
		}
		// Follows ItemSpec.parsePriority, where "high" gives 2, "low" 0 and other or missing
		// values 1. The entries are in SlotIndex order, from missed_calls to widget.
		assertArrayEquals(new int[] { 2, 2, 2, 1, 1, 2, 1, 1, 1, 1, 0, 0 }, (int[]) field("priorities"));
	}

	@Test
	public void slotsAreStoredAndTheFirstFreeOneFound() {
		HomeScreen home = HomeScreen.getModel();
		home.setSlot(new HomeSlot("calls"), 0);
		home.setSlot(new HomeSlot("music"), 2);
		// Slot 1 was never set, and setSlot fills the skipped index with an empty record, so slot
		// 1 is the first free one.
		assertEquals(1, home.findFreeSlot());
		assertEquals("music", new ConfigStore().getSlot(2).getName());
		for (int i = 0; i < home.getSlotCount(); i++)
			home.setSlot(new HomeSlot("web"), i);
		// With every slot taken, findFreeSlot returns the slot count.
		assertEquals(home.getSlotCount(), home.findFreeSlot());
	}
}
