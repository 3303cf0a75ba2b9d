/*
 * Checks that a MusicWidget added as a listener of CallLogManager's media player rewrites its two
 * lines whenever the player changes track or play state, first with no phone data and then with
 * the home data file.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.music.MediaPlayerControl;

import org.junit.Test;

import phone.PhoneData;
import ui.widgets.MusicWidget;

/** The music widget over CallLogManager's media player. */
public class MusicTest {

	@Test
	public void musicWidgetFollowsThePlayer() {
		// With no data file the player has no track: the assertions expect "Unknown" title and
		// artist, zero position and duration, and play returning false.
		PhoneData.load(null);
		MediaPlayerControl player = CallLogManager.getInstance().getMediaPlayer();
		MusicWidget music = new MusicWidget(player, 0, 120, 120, 40);
		player.addListener(music);
		assertEquals("Unknown Unknown 0 0", player.getTitle() + " " + player.getArtist() + " " + player.getPosition() + " " + player.getDuration());
		assertFalse(player.play());

		// The widget was only added as a listener, so these lines show that loading the file made
		// the player call accept.
		PhoneData.load("002_app/src/test/resources/home-data.txt");
		assertEquals("[First Song - Band A, Paused]", music.getLines().toString());
		assertTrue(player.play());
		assertEquals("[First Song - Band A, Playing]", music.getLines().toString());
		assertTrue(player.next());
		assertEquals("[Second Song - Band B, Playing]", music.getLines().toString());
		assertTrue(player.fastForward());
		// One fast forward is expected to move at least 10000 ms, and rewind to go back below
		// that.
		assertTrue(player.getPosition() >= 10000);
		assertTrue(player.rewind());
		assertTrue(player.getPosition() < 10000);
		assertTrue(player.previous());
		assertTrue(player.pause());
		assertEquals("[First Song - Band A, Paused]", music.getLines().toString());
	}
}
