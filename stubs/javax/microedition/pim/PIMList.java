// Stand-in for the phone's API: JSR 75 PIMList, one opened list of the device's PIM data.
// Every open of the same list shares the same items; once closed, reading it throws PIMException.
package javax.microedition.pim;

import java.util.Enumeration;

public interface PIMList {

	public void close() throws PIMException;

	/** All items of the list. */
	public Enumeration items() throws PIMException;

	/**
	 * The items that hold, for every field the template has values for, each of those values
	 * (strings and string array elements compared ignoring case, attributes not compared).
	 */
	public Enumeration items(PIMItem matchingItem) throws PIMException;

	public boolean isSupportedField(int field);

	public int stringArraySize(int stringArrayField);

	public boolean isSupportedArrayElement(int stringArrayField, int arrayElement);

	public String getAttributeLabel(int attribute);
}
