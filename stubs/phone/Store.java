// Stand-in for the phone's API (device side): the content of one of the device's PIM lists
// (contacts, events or the call log). Every open of the list shares it for the JVM run, and each
// change is told to the PIMChangeListener of every open of it.
package phone;

import com.sonyericsson.pim.PIMChangeEvent;
import com.sonyericsson.pim.PIMChangeListener;

import java.util.Vector;

import javax.microedition.pim.Contact;
import javax.microedition.pim.Event;
import javax.microedition.pim.PIM;
import javax.microedition.pim.PIMItem;

class Store {

	/** List type of the call log. */
	static final int CALL_LIST = 400;

	/** Data types of the fields (JSR 75 values). */
	static final int BOOLEAN = 1, DATE = 2, INT = 3, STRING = 4, STRING_ARRAY = 5;

	/** JSR 75 contact values the device uses beyond those of Contact. */
	static final int ATTR_MOBILE = 16, ATTR_OTHER = 32, ATTR_WORK = 512, NAME_GIVEN = 1, NAME_SIZE = 5;

	/** Change types told to the listeners. */
	static final int ADDED = 100, MODIFIED = 101, REMOVED = 102, ALL_MODIFIED = 103, ALL_REMOVED = 104;

	/** Fields of contacts, events and calls: ids, readable names and data types. */
	private static final int[][] IDS = {
		{ Contact.UID, Contact.FORMATTED_NAME, Contact.NAME, Contact.TEL },
		{ Event.UID, Event.START, Event.END, Event.SUMMARY, Event.NOTE },
		{ 401, 402, 404, 405, 406, 407, 409, 411 } };

	private static final String[][] NAMES = {
		{ "UID", "FORMATTED_NAME", "NAME", "TEL" },
		{ "UID", "START", "END", "SUMMARY", "NOTE" },
		{ "CHECKED", "STATUS", "TYPE", "CONTACT_ID", "PRIORITY", "END_POINT", "DATE", "CALLER_NAME" } };

	private static final int[][] TYPES = {
		{ STRING, STRING, STRING_ARRAY, STRING },
		{ STRING, DATE, DATE, STRING, STRING },
		{ BOOLEAN, INT, INT, STRING, INT, STRING, DATE, STRING } };

	final int kind;

	final String name;

	/** The stored items, in the order they were added; no item here belongs to an opened list. */
	private Vector items = new Vector();

	/** The opened lists of this content that are not closed. */
	private final Vector lists = new Vector();

	private int made = 0;

	Store(int kind, String name) {
		this.kind = kind;
		this.name = name;
	}

	private int table() {
		return kind == PIM.CONTACT_LIST ? 0 : kind == PIM.EVENT_LIST ? 1 : 2;
	}

	/** The field's data type, -1 when this kind of list has no such field. */
	int fieldType(int field) {
		int[] ids = IDS[table()];
		for (int i = 0; i < ids.length; i++) {
			if (ids[i] == field) {
				return TYPES[table()][i];
			}
		}
		return -1;
	}

	/** The field named by its readable name or its number, -1 when there is none. */
	int fieldId(String text) {
		String[] names = NAMES[table()];
		for (int i = 0; i < names.length; i++) {
			if (names[i].equalsIgnoreCase(text)) {
				return IDS[table()][i];
			}
		}
		try {
			int field = Integer.parseInt(text);
			return fieldType(field) < 0 ? -1 : field;
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	/** The field holding the UID; the call log keeps its UIDs outside its fields (-1). */
	int uidField() {
		return kind == PIM.CONTACT_LIST ? Contact.UID : kind == PIM.EVENT_LIST ? Event.UID : -1;
	}

	synchronized void attach(ItemList list) {
		lists.addElement(list);
	}

	synchronized void detach(ItemList list) {
		lists.removeElement(list);
	}

	/** The stored items, as copies that belong to the opened list. */
	synchronized Vector items(ItemList list) {
		Vector copies = new Vector(items.size());
		for (int i = 0; i < items.size(); i++) {
			copies.addElement(((Item) items.elementAt(i)).copy(this, list));
		}
		return copies;
	}

	private int indexOf(String uid) {
		for (int i = 0; i < items.size(); i++) {
			if (((Item) items.elementAt(i)).uid.equals(uid)) {
				return i;
			}
		}
		return -1;
	}

	/** Gives an item that has no UID yet a new one, "<list name>-<n>". */
	private void giveUid(Item item) {
		if (item.uid == null) {
			do {
				item.uid = name + "-" + (++made);
			} while (indexOf(item.uid) >= 0);
			if (uidField() >= 0) {
				item.add(uidField(), PIMItem.ATTR_NONE, item.uid, STRING);
			}
		}
	}

	/** Adds an item read from the data file, telling no one. */
	synchronized void load(Item item) {
		giveUid(item);
		items.addElement(item.copy(this, null));
	}

	/** Stores the item: a new one is added (100), one with a stored UID replaces it (101). */
	void commit(Item item) {
		Item stored;
		int type;
		synchronized (this) {
			giveUid(item);
			stored = item.copy(this, null);
			int index = indexOf(item.uid);
			if (index < 0) {
				items.addElement(stored);
				type = ADDED;
			} else {
				items.setElementAt(stored, index);
				type = MODIFIED;
			}
		}
		tell(type, stored);
	}

	/** Removes the item with that UID (102); false when there is none. */
	boolean remove(String uid) {
		Item removed;
		synchronized (this) {
			int index = indexOf(uid);
			if (index < 0) {
				return false;
			}
			removed = (Item) items.elementAt(index);
			items.removeElementAt(index);
		}
		tell(REMOVED, removed);
		return true;
	}

	/** Removes every item (104). */
	void clear() {
		synchronized (this) {
			items = new Vector();
		}
		tell(ALL_REMOVED, null);
	}

	/** Takes the items of the same list read again from the data file (103). */
	void replace(Store read) {
		synchronized (this) {
			items = new Vector();
			for (int i = 0; i < read.items.size(); i++) {
				items.addElement(((Item) read.items.elementAt(i)).copy(this, null));
			}
		}
		tell(ALL_MODIFIED, null);
	}

	/** Tells the listener of every open of the list; each gets the item as one of its own. */
	private void tell(int type, Item item) {
		Vector open;
		synchronized (this) {
			open = (Vector) lists.clone();
		}
		for (int i = 0; i < open.size(); i++) {
			ItemList list = (ItemList) open.elementAt(i);
			PIMChangeListener listener = list.listener;
			if (listener != null) {
				PIMItem[] changed = { item == null ? null : item.copy(this, list) };
				String[] uids = { item == null ? null : item.uid };
				listener.itemsChanged(new PIMChangeEvent(new int[] { type }, changed, uids));
			}
		}
	}
}
