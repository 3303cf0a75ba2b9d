/*
 * Stores a grid with two widget rows, a row naming no known item and a row naming a disabled item.
 * It then checks how HomeScreen places them on a network the country table supports.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import org.junit.Test;

import testutil.Emulator;

public class HomeWidgetGridTest {

	@Test
	public void storedGridPlacesAvailableWidgetsAndFillsEmptyPlaces() throws Exception {
		System.setProperty("com.sonyericsson.net.mcc", "208");
		System.setProperty("com.sonyericsson.net.mnc", "01");
		Emulator.start("com.brasavik.homescreen.settings.HomescreenSettings", "001_com/src/test/resources/hsTest/hs.jad");
		ByteArrayOutputStream tall = new ByteArrayOutputStream();
		// This 20 by 96 PNG is stored after the second widget's text and becomes that widget's
		// icon.
		ImageIO.write(new BufferedImage(20, 96, BufferedImage.TYPE_INT_RGB), "png", tall);
		HomeConfigSourceTest.store("HS_Grid", new String[] { "calls", "java_0", "java_1", "gone", "web" }, null);
		HomeConfigSourceTest.store("HS_Widgets", new String[] { "Weather|w|", "News|n|" }, tall.toByteArray());

		HomeItem[] items = HomeScreen.getModel().getItems();
		assertEquals(5, items.length);
		assertEquals("Calls", items[0].getTitle());
		assertEquals("Weather", items[1].getTitle());
		// Weather has no stored image, so it gets the generic widget image.
		assertEquals(48, items[1].getNormalIcon().getWidth()); // the generic widget icon
		assertEquals("News|n|", items[2].getActions()[0].getData());
		// The stored image is scaled to the 48-pixel icon height, keeping its ratio: 20 * 48 / 96
		// = 10 pixels wide.
		assertEquals(10, items[2].getNormalIcon().getWidth());
		assertEquals(48, items[2].getNormalIcon().getHeight());
		// The "gone" row matches no item, so "web" moves up to index 3 and the last place stays
		// null.
		assertEquals("Web", items[3].getTitle()); // the next disabled item, moved up
		assertNull(items[4]);
	}
}
