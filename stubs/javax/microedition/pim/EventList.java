// Stand-in for the phone's API: JSR 75 EventList.
package javax.microedition.pim;

import java.util.Enumeration;

public interface EventList extends PIMList {

	public static final int OCCURRING = 2;

	/**
	 * With OCCURRING (the only search type served), the events whose START to END span overlaps
	 * startDate to endDate, by start time. Events do not repeat here, so initialEventOnly changes
	 * nothing.
	 */
	public Enumeration items(int searchType, long startDate, long endDate, boolean initialEventOnly) throws PIMException;
}
