// Stand-in for the phone's API: com.sonyericsson.pim PIMChangeEvent, the changes told to a
// PIMChangeListener. Change types: 100 item added, 101 item modified, 102 item removed,
// 103 all items modified, 104 all items removed; the last two carry no item and no UID.
package com.sonyericsson.pim;

import javax.microedition.pim.PIMException;
import javax.microedition.pim.PIMItem;

public class PIMChangeEvent {

	private final int[] types;

	private final PIMItem[] items;

	private final String[] uids;

	public PIMChangeEvent(int[] types, PIMItem[] items, String[] uids) {
		this.types = types;
		this.items = items;
		this.uids = uids;
	}

	public int countItems() {
		return types.length;
	}

	public int getChangeType(int index) {
		return types[index];
	}

	/** The item as it is now (as it was, for a removal); a change of all items has none. */
	public PIMItem getItem(int index) throws PIMException {
		if (items[index] == null) {
			throw new PIMException("change " + types[index] + " concerns all items, not one");
		}
		return items[index];
	}

	public String getUID(int index) {
		return uids[index];
	}
}
