// Stand-in for the phone's API: the device side of the stand-ins. It holds what the phone would
// hold (contact lists, event lists, the call log, the media player's tracks), read from a data
// file, and lets a test or a try change it while the program runs, as the phone would:
//   load(path)        reads a data file (reload() reads the same file again)
//   put(list, line)   a call arrives or changes, a contact or event is added or changed
//   remove(item)      an item is deleted
//   clear(list)       a list is emptied (clear("calls") clears the call log)
// The JSR 75 and com.sonyericsson stand-ins take their content from here (pim(), mediaControl()).
//
// DATA FILE
// A plain UTF-8 text file named by the system property phone.data, read on the first use of the
// PIM or the media player. No property, or no such file: the device has no items and no tracks.
//
// Blank lines and lines starting with # are skipped. A line in square brackets starts a section:
//   [contacts NAME]   a contact list called NAME
//   [events NAME]     an event (calendar) list called NAME
//   [calls]           the call log (PIM list type 400); [calls NAME] names it
//   [tracks]          the media player's tracks, in playing order
//   [anything else]   a section this reader skips
// PIM.listPIMLists gives the names of a type in file order, and openPIMList without a name opens
// the first. A type without a section still has one empty list: contacts "Phone", events
// "Calendar", calls "Calls".
//
// Every other line is one item of the section above it: fields separated by "|", each
//   FIELD=value   or   FIELD:ATTRIBUTE=value
// FIELD is a readable name or the field's number; naming a field again adds another value to it.
// ATTRIBUTE is home, mobile, work, other or a number (JSR 75 bits: 8, 16, 512, 32); without one
// the value has ATTR_NONE (labelled "Other"). Values are trimmed and can't hold "|".
//   contacts: UID (117), FORMATTED_NAME (105), NAME (106: family;given, elements split on ";",
//             an empty one is null), TEL (115)
//   events:   UID (108), START (106), END (102), SUMMARY (107), NOTE (104)
//   calls:    UID (the call's key, no field), CHECKED (401: true or false), STATUS (402: missed
//             or a number; missed is 2), TYPE (404: voice, video or a number), CONTACT_ID (405:
//             a contact's UID), PRIORITY (406), END_POINT (407: the number), DATE (409),
//             CALLER_NAME (411)
//   tracks:   TITLE, ARTIST, DURATION (milliseconds), ALBUM_ART (an image file, relative to the
//             data file's folder); any other NAME=value is one more tag for MetaData.getValue
// An item without UID gets "<list name>-<n>" when it is stored.
// Numbers are decimal or 0x hexadecimal. Dates are one of:
//   1718000000000      epoch milliseconds
//   today+09:30        today's date at 09:30 local time ("today" alone: midnight)
//   today+1d+09:30     one day later at 09:30 (today-2d+18:00: two days earlier at 18:00)
//   now, now-15m, now+2h, now-1d   the load time moved by minutes, hours or days
// Relative dates are worked out when the file is read, so a file written once keeps showing
// today's events and recent calls.
//
// Changes are told to the PIMChangeListeners of the opened lists: an item put with a new UID
// 100, with a UID the list holds 101, remove 102, clear 104; reading a file again tells each list
// kept 103 (all items modified), each list the file no longer has 104, and the media player's
// listeners a track change.
package phone;

import com.sonyericsson.multimedia.control.MediaControl;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.microedition.pim.PIM;
import javax.microedition.pim.PIMItem;

public class PhoneData {

	private static final DevicePIM pim = new DevicePIM();

	private static final Player player = new Player();

	/** The device's lists in file order; null until a file has been read. */
	private static Vector stores = null;

	private static String path = null;

	/** For the stand-ins: the PIM over the device's lists. */
	public static PIM pim() {
		loaded();
		return pim;
	}

	/** For the stand-ins: the media player's control. */
	public static MediaControl mediaControl() {
		loaded();
		return player;
	}

	/** Reads the file of the system property phone.data, if no file has been read yet. */
	private static synchronized void loaded() {
		if (stores == null) {
			load(System.getProperty("phone.data"));
		}
	}

	/**
	 * Reads the data file (null or a missing file: an empty device). Lists of the same type and
	 * name as before keep their opened lists and listeners.
	 */
	public static void load(String file) {
		Vector read = new Vector();
		Vector tracks = new Vector();
		read(file, read, tracks);
		Vector kept = new Vector();
		Vector dropped = new Vector();
		synchronized (PhoneData.class) {
			Vector old = stores == null ? new Vector() : stores;
			Vector now = new Vector();
			for (int i = 0; i < read.size(); i++) {
				Store store = (Store) read.elementAt(i);
				Store before = find(old, store.kind, store.name);
				if (before != null) {
					kept.addElement(new Store[] { before, store });
					old.removeElement(before);
					store = before;
				}
				now.addElement(store);
			}
			dropped = old;
			stores = now;
			path = file;
		}
		for (int i = 0; i < kept.size(); i++) {
			Store[] pair = (Store[]) kept.elementAt(i);
			pair[0].replace(pair[1]);
		}
		for (int i = 0; i < dropped.size(); i++) {
			((Store) dropped.elementAt(i)).clear();
		}
		player.setTracks(tracks);
	}

	/** Reads the last data file again. */
	public static void reload() {
		String file;
		synchronized (PhoneData.class) {
			file = path;
		}
		load(file);
	}

	/**
	 * Stores one item, written as a line of the data file, in the list named as a section header
	 * without brackets ("calls", "contacts Phone"; the type alone: its first list). An item with a
	 * UID the list holds replaces it. Returns the item's UID.
	 */
	public static String put(String list, String line) {
		Store store = section(list);
		Item item = item(store, line);
		store.commit(item);
		return item.uid;
	}

	/** Deletes the item (one the program read from a list); false when its list no longer has it. */
	public static boolean remove(PIMItem item) {
		return ((Item) item).store.remove(((Item) item).uid);
	}

	/** Empties the list named as in put. */
	public static void clear(String list) {
		section(list).clear();
	}

	private static Store section(String list) {
		loaded();
		// The header's type and name; a type alone means the first list of that type.
		Store named = store(list);
		Store store = named == null ? null : find(named.kind, list.trim().indexOf(' ') < 0 ? null : named.name);
		if (store == null) {
			throw new IllegalArgumentException("the device has no list " + list);
		}
		return store;
	}

	static synchronized String[] names(int kind) {
		loaded();
		Vector names = new Vector();
		for (int i = 0; i < stores.size(); i++) {
			Store store = (Store) stores.elementAt(i);
			if (store.kind == kind) {
				names.addElement(store.name);
			}
		}
		String[] result = new String[names.size()];
		names.copyInto(result);
		return result;
	}

	/** The list of that type and name (null name: the first of the type), null when none. */
	static synchronized Store find(int kind, String name) {
		loaded();
		return find(stores, kind, name);
	}

	private static Store find(Vector in, int kind, String name) {
		for (int i = 0; i < in.size(); i++) {
			Store store = (Store) in.elementAt(i);
			if (store.kind == kind && (name == null || store.name.equals(name))) {
				return store;
			}
		}
		return null;
	}

	/** An empty list for a section header's text, null for a section this reader skips. */
	private static Store store(String header) {
		header = header.trim();
		int space = header.indexOf(' ');
		String type = space < 0 ? header : header.substring(0, space);
		String name = space < 0 ? null : header.substring(space + 1).trim();
		if (type.equalsIgnoreCase("contacts")) {
			return new Store(PIM.CONTACT_LIST, name == null ? "Phone" : name);
		} else if (type.equalsIgnoreCase("events")) {
			return new Store(PIM.EVENT_LIST, name == null ? "Calendar" : name);
		} else if (type.equalsIgnoreCase("calls")) {
			return new Store(Store.CALL_LIST, name == null ? "Calls" : name);
		}
		return null;
	}

	private static void read(String file, Vector read, Vector tracks) {
		File data = file == null ? null : new File(file);
		if (data != null && data.isFile()) {
			int number = 0;
			try {
				BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(data), "UTF-8"));
				try {
					Store store = null;
					boolean inTracks = false;
					boolean skipped = false;
					String line;
					while ((line = in.readLine()) != null) {
						number++;
						line = line.trim();
						if (line.length() == 0 || line.startsWith("#")) {
							continue;
						}
						if (line.startsWith("[") && line.endsWith("]")) {
							String header = line.substring(1, line.length() - 1);
							inTracks = header.trim().equalsIgnoreCase("tracks");
							store = inTracks ? null : store(header);
							skipped = !inTracks && store == null;
							if (store != null) {
								read.addElement(store);
							}
						} else if (inTracks) {
							tracks.addElement(track(line, data.getAbsoluteFile().getParentFile()));
						} else if (store != null) {
							store.load(item(store, line));
						} else if (!skipped) {
							throw new IllegalArgumentException("an item before any section");
						}
					}
				} finally {
					in.close();
				}
			} catch (IOException e) {
				throw new RuntimeException("phone data " + file + " line " + number + ": " + e);
			} catch (RuntimeException e) {
				throw new IllegalArgumentException("phone data " + file + " line " + number + ": " + e.getMessage());
			}
		}
		int[] kinds = { PIM.CONTACT_LIST, PIM.EVENT_LIST, Store.CALL_LIST };
		String[] headers = { "contacts", "events", "calls" };
		for (int i = 0; i < kinds.length; i++) {
			if (find(read, kinds[i], null) == null) {
				read.addElement(store(headers[i]));
			}
		}
	}

	/** The item a data line gives. */
	private static Item item(Store store, String line) {
		Item item = new Item(store, null);
		StringTokenizer fields = new StringTokenizer(line, "|");
		while (fields.hasMoreTokens()) {
			String text = fields.nextToken().trim();
			if (text.length() == 0) {
				continue;
			}
			int equals = text.indexOf('=');
			if (equals < 0) {
				throw new IllegalArgumentException("no '=' in " + text);
			}
			String key = text.substring(0, equals).trim();
			String value = text.substring(equals + 1).trim();
			int attributes = PIMItem.ATTR_NONE;
			int colon = key.indexOf(':');
			if (colon >= 0) {
				attributes = attribute(key.substring(colon + 1).trim());
				key = key.substring(0, colon).trim();
			}
			if (key.equalsIgnoreCase("UID") && store.uidField() < 0) {
				item.uid = value;
				continue;
			}
			int field = store.fieldId(key);
			if (field < 0) {
				throw new IllegalArgumentException("list " + store.name + " has no field " + key);
			}
			int type = store.fieldType(field);
			item.add(field, attributes, value(type, value), type);
		}
		if (store.uidField() >= 0 && item.countValues(store.uidField()) > 0) {
			item.uid = item.getString(store.uidField(), 0);
		}
		return item;
	}

	private static Object value(int type, String text) {
		switch (type) {
		case Store.STRING_ARRAY:
			String[] array = new String[Store.NAME_SIZE];
			int from = 0;
			for (int i = 0; i < array.length && from <= text.length(); i++) {
				int end = text.indexOf(';', from);
				if (end < 0) {
					end = text.length();
				}
				String element = text.substring(from, end).trim();
				array[i] = element.length() == 0 ? null : element;
				from = end + 1;
			}
			return array;
		case Store.DATE:
			return Long.valueOf(date(text));
		case Store.INT:
			return Integer.valueOf(number(text));
		case Store.BOOLEAN:
			if (!text.equalsIgnoreCase("true") && !text.equalsIgnoreCase("false")) {
				throw new IllegalArgumentException("not true or false: " + text);
			}
			return Boolean.valueOf(text.equalsIgnoreCase("true"));
		default:
			return text;
		}
	}

	private static int number(String text) {
		if (text.equalsIgnoreCase("missed")) {
			return 2;
		} else if (text.equalsIgnoreCase("voice")) {
			return Integer.MIN_VALUE;
		} else if (text.equalsIgnoreCase("video")) {
			return 0x40000000;
		} else if (text.toLowerCase().startsWith("0x")) {
			return (int) Long.parseLong(text.substring(2), 16);
		}
		return Integer.parseInt(text);
	}

	private static int attribute(String text) {
		String[] names = { "home", "mobile", "work", "other" };
		int[] bits = { javax.microedition.pim.Contact.ATTR_HOME, Store.ATTR_MOBILE, Store.ATTR_WORK, Store.ATTR_OTHER };
		for (int i = 0; i < names.length; i++) {
			if (names[i].equalsIgnoreCase(text)) {
				return bits[i];
			}
		}
		return number(text);
	}

	/** A date as the data file writes it, in epoch milliseconds. */
	static long date(String text) {
		String date = text.trim().toLowerCase();
		if (date.startsWith("now")) {
			long now = System.currentTimeMillis();
			if (date.length() == 3) {
				return now;
			}
			char unit = date.charAt(date.length() - 1);
			long amount = Long.parseLong(date.substring(date.charAt(3) == '+' ? 4 : 3, date.length() - 1));
			long ms = unit == 'm' ? 60000L : unit == 'h' ? 3600000L : unit == 'd' ? 86400000L : 0;
			if (ms == 0) {
				throw new IllegalArgumentException("unit of " + text + " is not m, h or d");
			}
			return now + amount * ms;
		}
		if (date.startsWith("today")) {
			String rest = date.substring(5);
			Calendar day = Calendar.getInstance();
			day.set(Calendar.HOUR_OF_DAY, 0);
			day.set(Calendar.MINUTE, 0);
			day.set(Calendar.SECOND, 0);
			day.set(Calendar.MILLISECOND, 0);
			int d = rest.indexOf('d');
			if (d >= 0) {
				day.add(Calendar.DATE, Integer.parseInt(rest.substring(0, d)));
				rest = rest.substring(d + 1);
			}
			if (rest.length() > 0) {
				int colon = rest.indexOf(':');
				if (!rest.startsWith("+") || colon < 0) {
					throw new IllegalArgumentException("not a date: " + text);
				}
				day.set(Calendar.HOUR_OF_DAY, Integer.parseInt(rest.substring(1, colon)));
				day.set(Calendar.MINUTE, Integer.parseInt(rest.substring(colon + 1)));
			}
			return day.getTime().getTime();
		}
		return Long.parseLong(date);
	}

	/** A track a data line gives; its album art file is read now. */
	private static Track track(String line, File folder) throws IOException {
		Hashtable tags = new Hashtable();
		int duration = 0;
		byte[] albumArt = null;
		StringTokenizer fields = new StringTokenizer(line, "|");
		while (fields.hasMoreTokens()) {
			String text = fields.nextToken().trim();
			int equals = text.indexOf('=');
			if (equals < 0) {
				throw new IllegalArgumentException("no '=' in " + text);
			}
			String key = text.substring(0, equals).trim().toUpperCase();
			String value = text.substring(equals + 1).trim();
			if (key.equals("DURATION")) {
				duration = number(value);
			} else if (key.equals("ALBUM_ART")) {
				File art = new File(value);
				albumArt = bytes(art.isAbsolute() ? art : new File(folder, value));
			} else {
				tags.put(key, value);
			}
		}
		return new Track(player, tags, duration, albumArt);
	}

	private static byte[] bytes(File file) throws IOException {
		InputStream in = new FileInputStream(file);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}
}
