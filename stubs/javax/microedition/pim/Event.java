// Stand-in for the phone's API: JSR 75 Event, an item of an event (calendar) list (JSR 75 field
// values).
package javax.microedition.pim;

public interface Event extends PIMItem {

	public static final int END = 102;

	public static final int NOTE = 104;

	public static final int START = 106;

	public static final int SUMMARY = 107;

	public static final int UID = 108;
}
