package app.ui;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

import toolkit.core.items.views.TextReport;

/**
 * Leaving the MIDlet shuts the root screen down: widgets, side bar and disposables are emptied,
 * and the canvas is no longer painted again by itself.
 */
public class HomeScreenShutdownTest {

	@Test
	public void destroyDisposesEverything() throws Exception {
		HomeScreenMIDlet midlet = Home.start("002_app/HomeScreen.jad");
		TextReport report = new TextReport(Home.root, "Report");
		report.addLine("line");
		Home.root.addDisposable(report);
		midlet.destroyApp(true);
		Thread.sleep(100); // a tick already under way still asks for its repaint
		Home.root.getCanvas().serviceRepaints();
		int[] shown = HomeScreenTest.screen();
		Home.root.getMenu().takeFocus();
		Thread.sleep(300);
		assertTrue(Arrays.equals(shown, HomeScreenTest.screen()));
		Home.root.keyPressed(-4);
		assertEquals("[1a3c6e][5a8cce][202020]", Home.painted());
		Home.root.showScreen(report);
		assertEquals("[ffffff]Report|", Home.painted());
	}
}
