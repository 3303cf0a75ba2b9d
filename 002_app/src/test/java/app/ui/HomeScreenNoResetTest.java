package app.ui;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Without HS-Enable-Reset in the JAD the reset combo is only keys: up opens the side bar, the
 * rest reach it.
 */
public class HomeScreenNoResetTest {

	@Test
	public void resetComboDoesNothing() throws Exception {
		Home.start("002_app/src/test/resources/home-no-reset.jad");
		int[] combo = { -1, '*', '*', '#', '#', '*', '*' };
		for (int i = 0; i < combo.length; i++)
			Home.root.keyPressed(combo[i]);
		String shown = Home.painted();
		assertEquals(-1, shown.indexOf("RESET"));
		assertTrue(shown, shown.endsWith("[ff7900]Web|"));
	}
}
