// Stand-in for the phone's API: JSR 75 PIMItem, one entry of a PIM list. Its values are indexed
// per field from 0; a missing index throws IndexOutOfBoundsException, a field the item's list
// does not support throws IllegalArgumentException. Values added to an item are kept only once
// commit() stores it in its list. The device's items are served by phone.PhoneData.
package javax.microedition.pim;

public interface PIMItem {

	public static final int ATTR_NONE = 0;

	public PIMList getPIMList();

	public void commit() throws PIMException;

	public int countValues(int field);

	public int getAttributes(int field, int index);

	public String getString(int field, int index);

	public long getDate(int field, int index);

	public int getInt(int field, int index);

	public boolean getBoolean(int field, int index);

	public void addString(int field, int attributes, String value);

	public void addStringArray(int field, int attributes, String[] value);
}
