// Stand-in for the phone's API (device side): one opened list of the device (contacts, events or
// the call log). Every open of the same list reads and writes the same Store.
package phone;

import com.sonyericsson.pim.CallList;
import com.sonyericsson.pim.PIMChangeList;
import com.sonyericsson.pim.PIMChangeListener;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.pim.Contact;
import javax.microedition.pim.ContactList;
import javax.microedition.pim.Event;
import javax.microedition.pim.EventList;
import javax.microedition.pim.PIMException;
import javax.microedition.pim.PIMItem;

class ItemList implements ContactList, EventList, CallList, PIMChangeList {

	final Store store;

	final int mode;

	boolean closed = false;

	PIMChangeListener listener = null;

	ItemList(Store store, int mode) {
		this.store = store;
		this.mode = mode;
	}

	public void close() throws PIMException {
		open();
		closed = true;
		store.detach(this);
	}

	private void open() throws PIMException {
		if (closed) {
			throw new PIMException("list " + store.name + " is closed");
		}
	}

	public Enumeration items() throws PIMException {
		open();
		return store.items(this).elements();
	}

	public Enumeration items(PIMItem matchingItem) throws PIMException {
		open();
		Item template = (Item) matchingItem;
		if (template.store.kind != store.kind) {
			throw new IllegalArgumentException("the item is not of the kind of list " + store.name);
		}
		Vector all = store.items(this);
		Vector found = new Vector();
		for (int i = 0; i < all.size(); i++) {
			if (((Item) all.elementAt(i)).matches(template)) {
				found.addElement(all.elementAt(i));
			}
		}
		return found.elements();
	}

	public Enumeration items(int searchType, long startDate, long endDate, boolean initialEventOnly) throws PIMException {
		open();
		// JSR 75 EventList also serves the STARTING and ENDING search types; this stub serves only
		// OCCURRING and throws IllegalArgumentException for either of them.
		if (searchType != EventList.OCCURRING) {
			throw new IllegalArgumentException("search type " + searchType + " is not served");
		}
		Vector all = store.items(this);
		Vector found = new Vector();
		for (int i = 0; i < all.size(); i++) {
			Item event = (Item) all.elementAt(i);
			if (event.countValues(Event.START) == 0) {
				continue;
			}
			long start = event.getDate(Event.START, 0);
			// An event without END lasts no time.
			if (start <= endDate && event.date(Event.END, start) >= startDate) {
				insert(found, event, Event.START, false);
			}
		}
		return found.elements();
	}

	public Enumeration items(int maxCalls, boolean flag) throws PIMException {
		open();
		Vector all = store.items(this);
		Vector sorted = new Vector();
		for (int i = 0; i < all.size(); i++) {
			// field 409: call date
			insert(sorted, (Item) all.elementAt(i), 409, true);
		}
		if (sorted.size() > maxCalls) {
			sorted.setSize(Math.max(maxCalls, 0));
		}
		return sorted.elements();
	}

	/** Inserts the item after those that come before or with it by the date field. */
	private static void insert(Vector sorted, Item item, int field, boolean newestFirst) {
		long key = item.date(field, 0);
		int at = sorted.size();
		while (at > 0) {
			long before = ((Item) sorted.elementAt(at - 1)).date(field, 0);
			if (newestFirst ? before >= key : before <= key) {
				break;
			}
			at--;
		}
		sorted.insertElementAt(item, at);
	}

	public boolean isSupportedField(int field) {
		return store.fieldType(field) >= 0;
	}

	public int stringArraySize(int stringArrayField) {
		if (store.fieldType(stringArrayField) != Store.STRING_ARRAY) {
			throw new IllegalArgumentException("field " + stringArrayField + " is not a string array of list " + store.name);
		}
		return Store.NAME_SIZE;
	}

	public boolean isSupportedArrayElement(int stringArrayField, int arrayElement) {
		return store.fieldType(stringArrayField) == Store.STRING_ARRAY
				&& (arrayElement == Contact.NAME_FAMILY || arrayElement == Store.NAME_GIVEN);
	}

	/** Labels of the telephone attributes; a number without attribute counts as "Other". */
	public String getAttributeLabel(int attribute) {
		switch (attribute) {
		case Contact.ATTR_HOME:
			return "Home";
		case Store.ATTR_MOBILE:
			return "Mobile";
		case Store.ATTR_WORK:
			return "Work";
		case Store.ATTR_OTHER:
		case PIMItem.ATTR_NONE:
			return "Other";
		default:
			throw new IllegalArgumentException("attribute " + attribute + " is not supported");
		}
	}

	public Contact createContact() {
		return new Item(store, this);
	}

	public void setPIMChangeListener(PIMChangeListener listener) {
		this.listener = listener;
	}
}
