// Stand-in for the phone's API: JSR 75 PIM, the entry to the device's PIM lists. The device's
// content (contact lists, event lists, the call log as list type 400) comes from the data file
// that phone.PhoneData reads.
package javax.microedition.pim;

import phone.PhoneData;

public abstract class PIM {

	public static final int CONTACT_LIST = 1;

	public static final int EVENT_LIST = 2;

	public static final int READ_ONLY = 1;

	public static final int READ_WRITE = 3;

	protected PIM() {
	}

	public static PIM getInstance() {
		return PhoneData.pim();
	}

	/** The names of the device's lists of that type, the default (first) one first. */
	public abstract String[] listPIMLists(int pimListType);

	/** Opens the default list of that type. */
	public abstract PIMList openPIMList(int pimListType, int mode) throws PIMException;

	public abstract PIMList openPIMList(int pimListType, int mode, String name) throws PIMException;
}
