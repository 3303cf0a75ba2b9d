package home.store;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

import app.home.HomeSettings;
import app.home.HomeSlot;
import app.widget.WidgetEntry;

/**
 * The stored home-screen configuration, in four record stores. Every record starts with a text
 * written by DataOutputStream.writeUTF; records are read in record id order (1, 2, ...):
 *   HS_Grid      one record per grid row: the row's names separated by ','; "" is an empty row
 *                (column 0 null), "java_N" places the widget of record N+1 of HS_Widgets
 *   HS_Widgets   one record per widget: WidgetEntry.encode() ("name|detail|suffix"), optionally
 *                followed by the bytes of the widget's icon image (PNG)
 *   HS_Settings  one record per setting, "key=value" with key basePath, smallIconPath,
 *                largeIconPath or slotCount
 *   HS_Slots     record index+1 holds slot index: the HomeSlot's name; an empty record is a free slot
 */
public class ConfigStore {
	private static final String GRID = "HS_Grid";
	private static final String WIDGETS = "HS_Widgets";
	private static final String SETTINGS = "HS_Settings";
	private static final String SLOTS = "HS_Slots";

	/**
	 * The records of a store in id order, or null when the store does not exist or is empty.
	 */
	private byte[][] readAll(String name) throws RecordStoreException {
		RecordStore rs;
		try{
			rs = RecordStore.openRecordStore(name, false);
		}catch(RecordStoreNotFoundException e){
			return null;
		}
		try{
			int n = rs.getNumRecords();
			if (n == 0)
				return null;
			byte[][] records = new byte[n][];
			for (int i = 0; i < n; i++)
				records[i] = rs.getRecord(i + 1);
			return records;
		}finally{
			rs.closeRecordStore();
		}
	}

	private static String text(byte[] record) throws IOException {
		if (record == null)
			return "";
		return new DataInputStream(new ByteArrayInputStream(record)).readUTF();
	}

	/** Rows of names; null when no grid is stored */
	public String[][] loadGrid() throws RecordStoreException, IOException {
		byte[][] records = readAll(GRID);
		if (records == null)
			return null;
		String[][] grid = new String[records.length][];
		for (int i = 0; i < records.length; i++){
			String row = text(records[i]);
			if (row.length() == 0){
				grid[i] = new String[1];
				continue;
			}
			Vector columns = new Vector();
			int start = 0;
			for (int end = row.indexOf(','); end != -1; end = row.indexOf(',', start)){
				columns.addElement(row.substring(start, end));
				start = end + 1;
			}
			columns.addElement(row.substring(start));
			grid[i] = new String[columns.size()];
			columns.copyInto(grid[i]);
		}
		return grid;
	}

	/** The stored widgets; null when none is stored */
	public WidgetEntry[] loadWidgets() throws RecordStoreException, IOException {
		byte[][] records = readAll(WIDGETS);
		if (records == null)
			return null;
		WidgetEntry[] widgets = new WidgetEntry[records.length];
		for (int i = 0; i < records.length; i++){
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(records[i]));
			widgets[i] = new WidgetEntry(in.readUTF());
			int left = in.available();
			if (left > 0)
				widgets[i].setIcon(Image.createImage(records[i], records[i].length - left, left));
		}
		return widgets;
	}

	/** Puts the stored settings over the given ones */
	public void load(HomeSettings settings) throws RecordStoreException, IOException {
		byte[][] records = readAll(SETTINGS);
		if (records == null)
			return;
		for (int i = 0; i < records.length; i++){
			String line = text(records[i]);
			int eq = line.indexOf('=');
			String key = line.substring(0, eq);
			String value = line.substring(eq + 1);
			if (key.equals("basePath"))
				settings.basePath = value;
			else if (key.equals("smallIconPath"))
				settings.smallIconPath = value;
			else if (key.equals("largeIconPath"))
				settings.largeIconPath = value;
			else if (key.equals("slotCount"))
				settings.slotCount = Integer.parseInt(value);
		}
	}

	/** Deletes the stored configuration */
	public void reset(){
		String[] names = { GRID, WIDGETS, SETTINGS, SLOTS };
		for (int i = 0; i < names.length; i++){
			try{
				RecordStore.deleteRecordStore(names[i]);
			}catch(RecordStoreNotFoundException e){
				// nothing stored under this name
			}catch(RecordStoreException e){
				throw new RuntimeException(e.toString());
			}
		}
	}

	/** The slot stored at index; null when the slot is free */
	public HomeSlot getSlot(int index){
		try{
			byte[][] records = readAll(SLOTS);
			if (records == null || index >= records.length || records[index] == null || records[index].length == 0)
				return null;
			return new HomeSlot(text(records[index]));
		}catch(Exception e){
			throw new RuntimeException(e.toString());
		}
	}

	public void setSlot(HomeSlot slot, int index){
		try{
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			new DataOutputStream(bytes).writeUTF(slot.getName());
			byte[] data = bytes.toByteArray();
			RecordStore rs = RecordStore.openRecordStore(SLOTS, true);
			try{
				while (rs.getNextRecordID() <= index + 1)
					rs.addRecord(null, 0, 0);
				rs.setRecord(index + 1, data, 0, data.length);
			}finally{
				rs.closeRecordStore();
			}
		}catch(Exception e){
			throw new RuntimeException(e.toString());
		}
	}
}
