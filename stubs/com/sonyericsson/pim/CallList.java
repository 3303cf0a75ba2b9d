// Stand-in for the phone's API: com.sonyericsson.pim CallList, the call log, opened with
// PIM.openPIMList(400, mode).
package com.sonyericsson.pim;

import java.util.Enumeration;

import javax.microedition.pim.PIMException;
import javax.microedition.pim.PIMList;

public interface CallList extends PIMList {

	/**
	 * The calls of the log, newest first (by date, field 409); maxCalls is taken as the most calls
	 * returned. The boolean is accepted and not used.
	 */
	public Enumeration items(int maxCalls, boolean flag) throws PIMException;
}
