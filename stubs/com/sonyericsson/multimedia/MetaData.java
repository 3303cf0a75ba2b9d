// Stand-in for the phone's API: com.sonyericsson.multimedia MetaData, a track's tags.
package com.sonyericsson.multimedia;

public interface MetaData {

	/** The tag's value ("TITLE", "ARTIST", ...), null when the track has none. */
	public String getValue(String key);

	/** The album art image's bytes, null when the track has none. */
	public byte[] getAlbumArt();
}
