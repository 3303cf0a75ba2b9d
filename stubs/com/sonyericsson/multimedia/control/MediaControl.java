// Stand-in for the phone's API: com.sonyericsson.multimedia.control MediaControl, the media
// player's control. Commands that need a track throw ControlException when there is none.
package com.sonyericsson.multimedia.control;

import com.sonyericsson.multimedia.ControlException;
import com.sonyericsson.multimedia.Media;

public interface MediaControl {

	/** getState() while a track plays. */
	public static final int STATE_PLAYING = 1;

	/** getState() while paused or stopped. */
	public static final int STATE_PAUSED = 2;

	public void addMediaControlListener(MediaControlListener listener);

	/** The current track, null when there are no tracks. */
	public Media getMedia() throws ControlException;

	public int getState() throws ControlException;

	public void play() throws ControlException;

	public void pause() throws ControlException;

	/** The track before the current one (the last one before the first). */
	public void prev() throws ControlException;

	/** The track after the current one (the first one after the last). */
	public void next() throws ControlException;

	/** Back to the start of the current track. */
	public void rewind() throws ControlException;

	/** Forward by ten seconds, at most to the end of the current track. */
	public void fastForward() throws ControlException;
}
