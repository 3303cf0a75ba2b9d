// Stand-in for the phone's API (device side): one track of the device's media player, with its
// tags and album art.
package phone;

import com.sonyericsson.multimedia.Media;
import com.sonyericsson.multimedia.MetaData;

import java.util.Hashtable;

class Track implements Media, MetaData {

	private final Player player;

	/** Tag name (upper case) to value. */
	private final Hashtable tags;

	private final int duration;

	private final byte[] albumArt;

	Track(Player player, Hashtable tags, int duration, byte[] albumArt) {
		this.player = player;
		this.tags = tags;
		this.duration = duration;
		this.albumArt = albumArt;
	}

	public MetaData getMetaData() {
		return this;
	}

	/** The player's position while this is its current track, else 0. */
	public int getMediaTime() {
		return player.positionOf(this);
	}

	public int getDuration() {
		return duration;
	}

	public String getValue(String key) {
		return (String) tags.get(key.toUpperCase());
	}

	public byte[] getAlbumArt() {
		return albumArt;
	}
}
