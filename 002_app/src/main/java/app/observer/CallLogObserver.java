package app.observer;

import app.data.ListItem;
import app.item.CallLogItemBase;

/**
 * Observer of the phone's data: EventListener hands it the events it reads (beginUpdate, addItem,
 * endUpdate), CallLogMonitor the missed calls and their changes (add, addChecked, addKey, find,
 * remove, clear).
 */
public interface CallLogObserver
{
	/** A new read of the events starts; the items that follow replace the ones shown. */
	public void beginUpdate();

	public void addItem(ListItem item);

	/** The read of the events is over. */
	public void endUpdate();

	/** An unchecked missed call. */
	public void add(CallLogItemBase item);

	/** A checked missed call; an entry already shown as unchecked moves to the checked ones. */
	public void addChecked(CallLogItemBase item);

	/** The UID of the call whose entry is added next. */
	public void addKey(String key);

	/** The entry added under that call UID, or null. */
	public CallLogItemBase find(String uid);

	public void remove(CallLogItemBase item);

	public void clear();
}
