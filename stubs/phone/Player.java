// Stand-in for the phone's API (device side): the media player's MediaControl over the tracks of
// the device's data file. The position is worked out from the time playing started and stops at
// the end of the track (the player does not go on to the next track by itself).
package phone;

import com.sonyericsson.multimedia.ControlEvent;
import com.sonyericsson.multimedia.ControlException;
import com.sonyericsson.multimedia.Media;
import com.sonyericsson.multimedia.control.MediaControl;
import com.sonyericsson.multimedia.control.MediaControlListener;

import java.util.Vector;

class Player implements MediaControl {

	/** How far fastForward() moves, in milliseconds. */
	private static final int STEP = 10000;

	private Vector tracks = new Vector();

	private int current = 0;

	private int state = STATE_PAUSED;

	/** Position when playing last started or the position last changed, in milliseconds. */
	private int position = 0;

	/** System time at which position was taken. */
	private long since = 0;

	private final Vector listeners = new Vector();

	/** Takes the tracks read from the data file: stopped at the start of the first one. */
	void setTracks(Vector read) {
		synchronized (this) {
			tracks = read;
			current = 0;
			state = STATE_PAUSED;
			position = 0;
		}
		tell(MediaControlListener.MEDIA_CHANGED);
	}

	synchronized int positionOf(Track track) {
		if (tracks.isEmpty() || tracks.elementAt(current) != track) {
			return 0;
		}
		if (state != STATE_PLAYING) {
			return position;
		}
		long now = System.currentTimeMillis();
		return (int) Math.min((long) track.getDuration(), position + (now - since));
	}

	public synchronized void addMediaControlListener(MediaControlListener listener) {
		listeners.addElement(listener);
	}

	public synchronized Media getMedia() throws ControlException {
		return tracks.isEmpty() ? null : (Media) tracks.elementAt(current);
	}

	public synchronized int getState() throws ControlException {
		return state;
	}

	private Track track() throws ControlException {
		if (tracks.isEmpty()) {
			throw new ControlException("the media player has no tracks");
		}
		return (Track) tracks.elementAt(current);
	}

	/** Sets the position in the current track, from now on. */
	private void moveTo(int ms) {
		position = ms;
		since = System.currentTimeMillis();
	}

	public void play() throws ControlException {
		synchronized (this) {
			moveTo(positionOf(track()));
			state = STATE_PLAYING;
		}
		tell(MediaControlListener.STATE_CHANGED);
	}

	public void pause() throws ControlException {
		synchronized (this) {
			moveTo(positionOf(track()));
			state = STATE_PAUSED;
		}
		tell(MediaControlListener.STATE_CHANGED);
	}

	public void prev() throws ControlException {
		synchronized (this) {
			track();
			current = (current + tracks.size() - 1) % tracks.size();
			moveTo(0);
		}
		tell(MediaControlListener.MEDIA_CHANGED);
	}

	public void next() throws ControlException {
		synchronized (this) {
			track();
			current = (current + 1) % tracks.size();
			moveTo(0);
		}
		tell(MediaControlListener.MEDIA_CHANGED);
	}

	public void rewind() throws ControlException {
		synchronized (this) {
			track();
			moveTo(0);
		}
		tell(MediaControlListener.POSITION_CHANGED);
	}

	public void fastForward() throws ControlException {
		synchronized (this) {
			Track track = track();
			moveTo(Math.min(track.getDuration(), positionOf(track) + STEP));
		}
		tell(MediaControlListener.POSITION_CHANGED);
	}

	/** Tells every listener, with the current track as the event's data. */
	private void tell(int type) {
		Vector told;
		ControlEvent event;
		synchronized (this) {
			told = (Vector) listeners.clone();
			event = new ControlEvent(tracks.isEmpty() ? null : tracks.elementAt(current));
		}
		for (int i = 0; i < told.size(); i++) {
			((MediaControlListener) told.elementAt(i)).mediaControlUpdate(type, event);
		}
	}
}
