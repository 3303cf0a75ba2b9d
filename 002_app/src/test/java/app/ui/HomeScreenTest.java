/*
 * Boots the home screen once for all tests and drives it with key presses, checking what Home
 * records of each paint and the URLs handed to the host. @Before returns the root screen to idle,
 * resets the side bar and forgets any URL, so each test starts from the same screen. One test
 * instead compares the emulator's real pixels to see a repaint that no key caused.
 */
package app.ui;

import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.util.Arrays;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEMutableImage;

import phone.PhoneData;

/**
 * The home screen as 002_app/HomeScreen.jad starts it (reset combo and dialing on), driven with
 * MicroEmulator's key codes: UP -1, DOWN -2, LEFT -3, RIGHT -4, FIRE -5, left soft (call) -6.
 */
public class HomeScreenTest {

	static RootScreen root;

	@BeforeClass
	public static void boot() throws Exception {
		Home.start("002_app/HomeScreen.jad");
		root = Home.root;
	}

	@Before
	public void idle() {
		root.setIdleState();
		root.getMenu().reset();
		// Forgetting the last URL keeps a request from an earlier test from being read as this
		// test's.
		Home.request = null;
	}

	@Test
	public void paintsBackgroundThenWidgetsThenSideBar() {
		String idle = Home.painted();
		// The background fill comes first, then the missed calls, agenda and music widgets in that
		// order; with the side bar closed no "Calls|" is painted.
		assertTrue(idle, idle.startsWith("[1a3c6e]"));
		assertTrue(idle, idle.indexOf("Missed calls|") < idle.indexOf("Agenda|"));
		assertTrue(idle, idle.indexOf("Agenda|") < idle.indexOf("Morning Light - The Harbour Lights|"));
		assertEquals(-1, idle.indexOf("Calls|"));
		root.keyPressed(-4);
		// Opening the side bar leaves the idle frame as it was and adds its dark fill, the orange
		// highlight on the first item, then the four items.
		assertEquals(idle + "[202020][ff7900]Calls|Contacts|Messages|Calendar|", Home.painted());
	}

	@Test
	public void missedCallIsPaintedWithoutAKey() throws Exception {
		// Flushing pending repaints first makes before a settled frame; the loop then polls for up
		// to one second, 20 times 50 ms, for the pixels to change.
		root.getCanvas().serviceRepaints();
		int[] before = screen();
		PhoneData.put("calls", "UID=n9|STATUS=missed|TYPE=voice|CHECKED=false|END_POINT=33655555555|DATE=now|CALLER_NAME=Bo");
		for (int i = 0; i < 20 && Arrays.equals(before, screen()); i++)
			Thread.sleep(50);
		assertFalse(Arrays.equals(before, screen()));
		assertTrue(Home.painted().indexOf("* +33655555555|") > 0);
	}

	/** The pixels MicroEmulator's display shows now. */
	static int[] screen() {
		// The display's backing image read as packed RGB ints, row after row.
		BufferedImage image = (BufferedImage) ((J2SEMutableImage) ((J2SEDeviceDisplay) DeviceFactory.getDevice()
				.getDeviceDisplay()).getDisplayImage()).getImage();
		return image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
	}

	@Test
	public void keysOpenMoveAndCloseTheSideBar() throws Exception {
		// DOWN opens the side bar with focus; the scroll and a repeated DOWN bring the highlight
		// to Calendar, the last item.
		root.keyPressed(-2);
		assertTrue(root.getMenu().hasFocus());
		root.getMenu().scroll(-2);
		root.keyRepeated(-2);
		assertTrue(Home.painted().endsWith("[ff7900]Calendar|"));
		root.keyPressed(-5);
		root.keyReleased(-5);
		assertEquals("calendar:view", Home.request());
		// LEFT takes the focus away and the side bar's dark fill is no longer painted.
		root.keyPressed(-3);
		assertFalse(root.getMenu().hasFocus());
		assertEquals(-1, Home.painted().indexOf("[202020]"));
	}

	@Test
	public void digitsOpenTheDialerAndTheCallKeyCalls() throws Exception {
		// Digits replace the home screen with the dialer: a white fill and the typed number.
		root.keyPressed('0');
		root.keyPressed('6');
		assertEquals("[ffffff]06|", Home.painted());
		root.keyPressed(-6);
		assertEquals("tel:06", Home.request());
		assertTrue(Home.painted().startsWith("[1a3c6e]"));
	}

	@Test
	public void callKeyOpensTheCallLog() throws Exception {
		// With no digits typed the call key opens the call log instead.
		root.keyPressed(-6);
		assertEquals("calls", Home.request());
	}

	@Test
	public void resetComboShowsTheReportAndResetsTheSideBar() {
		// UP then * * # # * * shows the reset report, as this JAD enables it; the call key leaves
		// it and the side bar opens again.
		int[] combo = { -1, '*', '*', '#', '#', '*', '*' };
		for (int i = 0; i < combo.length; i++)
			root.keyPressed(combo[i]);
		assertEquals("[ffffff]RESET HOMESCREEN|Version: 3.1|$Revision: 1798 $|"
				+ "Config: /Configuration/hsConfig/config_default.xml|Select|", Home.painted());
		root.keyPressed(-6);
		assertTrue(Home.painted().startsWith("[1a3c6e]"));
		root.keyPressed(-4);
		assertTrue(Home.painted().endsWith("[202020][ff7900]Calls|Contacts|Messages|Calendar|"));
	}

	@Test
	public void idleStateClosesTheSideBarAndDismissesTheDialer() {
		root.keyPressed(-4);
		root.setIdleState();
		assertFalse(root.getMenu().hasFocus());
		root.keyPressed('5');
		// Going idle dismisses the dialer, so '7' starts a new number rather than giving "57".
		root.setIdleState();
		root.keyPressed('7');
		assertEquals("[ffffff]7|", Home.painted());
	}
}
