// Stand-in for the phone's API: com.sonyericsson.multimedia.control MediaControlListener, told of
// every change the media player's control makes; the event's data is the current Media.
package com.sonyericsson.multimedia.control;

import com.sonyericsson.multimedia.ControlEvent;

public interface MediaControlListener {

	/** Playing started or stopped. */
	public static final int STATE_CHANGED = 1;

	/** Another track became the current one. */
	public static final int MEDIA_CHANGED = 2;

	/** The position in the current track was moved. */
	public static final int POSITION_CHANGED = 3;

	public void mediaControlUpdate(int type, ControlEvent event);
}
