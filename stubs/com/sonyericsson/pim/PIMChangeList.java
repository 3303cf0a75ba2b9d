// Stand-in for the phone's API: com.sonyericsson.pim PIMChangeList, a PIM list that tells a
// listener about changes to its items. Every opened list of the device can be cast to it.
package com.sonyericsson.pim;

public interface PIMChangeList {

	/** Replaces this opened list's listener (null: none); it is told until the list is closed. */
	public void setPIMChangeListener(PIMChangeListener listener);
}
