// Stand-in for the phone's API: a multimedia service, as MultimediaServiceManager hands it out.
package com.sonyericsson.multimedia;

public class MultimediaService {

	private final String controlName;

	private final Object control;

	MultimediaService(String controlName, Object control) {
		this.controlName = controlName;
		this.control = control;
	}

	/** The service's control of that name, null when it has none. */
	public Object getControl(String name) {
		return controlName.equals(name) ? control : null;
	}
}
