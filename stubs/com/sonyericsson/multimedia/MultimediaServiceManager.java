// Stand-in for the phone's API: com.sonyericsson.multimedia MultimediaServiceManager. The one
// service is "MediaPlayer", whose "MediaControl" control plays the tracks of the device's data
// file (see phone.PhoneData).
package com.sonyericsson.multimedia;

import phone.PhoneData;

public class MultimediaServiceManager {

	/** The service of that name, null when the device has none. */
	public static MultimediaService getMultimediaService(String name) {
		if ("MediaPlayer".equals(name)) {
			return new MultimediaService("MediaControl", PhoneData.mediaControl());
		}
		return null;
	}
}
