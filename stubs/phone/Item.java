// Stand-in for the phone's API (device side): one contact, event or call of the device. Items
// handed to the program belong to the list they were read from; the lists' stored items belong to
// none.
package phone;

import com.sonyericsson.pim.Call;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.pim.Contact;
import javax.microedition.pim.Event;
import javax.microedition.pim.PIM;
import javax.microedition.pim.PIMException;
import javax.microedition.pim.PIMList;

class Item implements Contact, Event, Call {

	final Store store;

	/** The opened list the item came from or was made by; null for a stored item. */
	final ItemList list;

	/** Null until the item is committed. */
	String uid;

	/** Field ids (Integer) in the order their first value was added. */
	private final Vector fields = new Vector();

	/** Field id to its values, each an Object[] { value, Integer attributes }. */
	private final Hashtable values = new Hashtable();

	Item(Store store, ItemList list) {
		this.store = store;
		this.list = list;
	}

	Item copy(Store store, ItemList list) {
		Item copy = new Item(store, list);
		copy.uid = uid;
		for (int i = 0; i < fields.size(); i++) {
			Integer field = (Integer) fields.elementAt(i);
			Vector have = (Vector) values.get(field);
			for (int j = 0; j < have.size(); j++) {
				Object[] entry = (Object[]) have.elementAt(j);
				Object value = entry[0] instanceof String[] ? ((String[]) entry[0]).clone() : entry[0];
				copy.add(field.intValue(), ((Integer) entry[1]).intValue(), value, store.fieldType(field.intValue()));
			}
		}
		return copy;
	}

	public PIMList getPIMList() {
		return list;
	}

	public void commit() throws PIMException {
		if (list.closed) {
			throw new PIMException("list " + store.name + " is closed");
		}
		if (list.mode == PIM.READ_ONLY) {
			throw new SecurityException("list " + store.name + " was opened read-only");
		}
		store.commit(this);
	}

	private void check(int field) {
		if (store.fieldType(field) < 0) {
			throw new IllegalArgumentException("field " + field + " is not supported by list " + store.name);
		}
	}

	public int countValues(int field) {
		check(field);
		Vector have = (Vector) values.get(Integer.valueOf(field));
		return have == null ? 0 : have.size();
	}

	private Object[] entry(int field, int index) {
		check(field);
		Vector have = (Vector) values.get(Integer.valueOf(field));
		if (have == null || index < 0 || index >= have.size()) {
			throw new IndexOutOfBoundsException("field " + field + " has no value " + index);
		}
		return (Object[]) have.elementAt(index);
	}

	private Object value(int field, int index, int type) {
		Object[] entry = entry(field, index);
		if (store.fieldType(field) != type) {
			throw new IllegalArgumentException("field " + field + " does not hold that type of data");
		}
		return entry[0];
	}

	public int getAttributes(int field, int index) {
		return ((Integer) entry(field, index)[1]).intValue();
	}

	public String getString(int field, int index) {
		return (String) value(field, index, Store.STRING);
	}

	public long getDate(int field, int index) {
		return ((Long) value(field, index, Store.DATE)).longValue();
	}

	public int getInt(int field, int index) {
		return ((Integer) value(field, index, Store.INT)).intValue();
	}

	public boolean getBoolean(int field, int index) {
		return ((Boolean) value(field, index, Store.BOOLEAN)).booleanValue();
	}

	public void addString(int field, int attributes, String value) {
		add(field, attributes, value, Store.STRING);
	}

	public void addStringArray(int field, int attributes, String[] value) {
		add(field, attributes, value.clone(), Store.STRING_ARRAY);
	}

	void add(int field, int attributes, Object value, int type) {
		check(field);
		if (store.fieldType(field) != type) {
			throw new IllegalArgumentException("field " + field + " does not hold that type of data");
		}
		Integer key = Integer.valueOf(field);
		Vector have = (Vector) values.get(key);
		if (have == null) {
			have = new Vector();
			values.put(key, have);
			fields.addElement(key);
		}
		have.addElement(new Object[] { value, Integer.valueOf(attributes) });
	}

	/** The first value of a date field, or the default when it has none. */
	long date(int field, long none) {
		return countValues(field) > 0 ? getDate(field, 0) : none;
	}

	/**
	 * True when this item holds every value the template holds: strings and the template's
	 * non-null string array elements compared ignoring case, other values equal; attributes are
	 * not compared.
	 */
	boolean matches(Item template) {
		for (int i = 0; i < template.fields.size(); i++) {
			Vector wanted = (Vector) template.values.get(template.fields.elementAt(i));
			Vector have = (Vector) values.get(template.fields.elementAt(i));
			for (int j = 0; j < wanted.size(); j++) {
				if (!holds(have, ((Object[]) wanted.elementAt(j))[0])) {
					return false;
				}
			}
		}
		return true;
	}

	private static boolean holds(Vector have, Object wanted) {
		for (int i = 0; have != null && i < have.size(); i++) {
			if (same(((Object[]) have.elementAt(i))[0], wanted)) {
				return true;
			}
		}
		return false;
	}

	private static boolean same(Object value, Object wanted) {
		if (wanted instanceof String) {
			return ((String) wanted).equalsIgnoreCase((String) value);
		}
		if (wanted instanceof String[]) {
			String[] a = (String[]) value;
			String[] b = (String[]) wanted;
			for (int i = 0; i < b.length; i++) {
				if (b[i] != null && (i >= a.length || a[i] == null || !b[i].equalsIgnoreCase(a[i]))) {
					return false;
				}
			}
			return true;
		}
		return wanted.equals(value);
	}
}
