// Stand-in for the phone's API: com.sonyericsson.multimedia ControlEvent, what a control tells its
// listeners; the media player's events carry the current Media (null when there is none).
package com.sonyericsson.multimedia;

public class ControlEvent {

	private final Object data;

	public ControlEvent(Object data) {
		this.data = data;
	}

	public Object getData() {
		return data;
	}
}
