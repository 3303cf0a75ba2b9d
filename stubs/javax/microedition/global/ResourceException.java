// Stand-in for the phone's API: javax.microedition.global (JSR 238) ResourceException, served here
// by ResourceManager from plain classpath files. Unchecked, as on the device.
package javax.microedition.global;

public class ResourceException extends RuntimeException {

	public ResourceException(String message) {
		super(message);
	}
}
