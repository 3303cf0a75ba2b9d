// Stand-in for the phone's API: com.sonyericsson.multimedia Media, one track of the media player.
package com.sonyericsson.multimedia;

public interface Media {

	public MetaData getMetaData();

	/** Position in the track in milliseconds; it advances while the track plays. */
	public int getMediaTime();

	/** Length of the track in milliseconds. */
	public int getDuration();
}
