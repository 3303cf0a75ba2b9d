// Stand-in for the phone's API: com.sonyericsson.multimedia ControlException, thrown by a
// control that can't do what it is asked (for instance playing when there is no media).
package com.sonyericsson.multimedia;

public class ControlException extends Exception {

	public ControlException(String message) {
		super(message);
	}
}
