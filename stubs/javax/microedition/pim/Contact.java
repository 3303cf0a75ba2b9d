// Stand-in for the phone's API: JSR 75 Contact, an item of a contact list (JSR 75 field and
// attribute values).
package javax.microedition.pim;

public interface Contact extends PIMItem {

	public static final int FORMATTED_NAME = 105;

	public static final int NAME = 106;

	public static final int TEL = 115;

	public static final int UID = 117;

	public static final int NAME_FAMILY = 0;

	public static final int ATTR_HOME = 8;
}
