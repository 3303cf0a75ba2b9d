// Stand-in for the phone's API: JSR 75 PIMException, thrown when a PIM list can't be opened,
// read or written (for instance once it is closed).
package javax.microedition.pim;

public class PIMException extends Exception {

	public PIMException(String message) {
		super(message);
	}
}
