package app;

import app.calendar.EventListener;
import app.calllog.CallLogEntry;
import app.calllog.CallLogMonitor;
import app.contacts.ContactParser;
import app.music.MediaPlayerControl;
import logging.Logger;

import com.sonyericsson.pim.PIMChangeEvent;
import com.sonyericsson.pim.PIMChangeList;
import com.sonyericsson.pim.PIMChangeListener;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.midlet.MIDlet;
import javax.microedition.pim.Contact;
import javax.microedition.pim.PIM;
import javax.microedition.pim.PIMException;
import javax.microedition.pim.PIMList;

/**
 * Joins the phone's data for the home screen: the call log monitor, the event lists, the media
 * player and the contacts. Call log entries bound here are refreshed when a contact changes.
 */
public class CallLogManager implements PIMChangeListener
{
	private static CallLogManager instance = null;

	private CallLogMonitor callLogMonitor = new CallLogMonitor();
	private EventListener eventListener = new EventListener();
	private MediaPlayerControl mediaPlayer = new MediaPlayerControl();
	private MIDlet midlet = null;
	private boolean started = false;

	/** The contact lists watched for changes, opened by start. */
	private PIMList[] contactLists = new PIMList[0];

	/** Entries bound to a contact, by the contact's UID; entries bound to a caller name, by that name. */
	private Hashtable contactEntries = new Hashtable();
	private Hashtable callerEntries = new Hashtable();

	public static synchronized CallLogManager getInstance()
	{
		if(instance == null)
			instance = new CallLogManager();
		return instance;
	}

	public CallLogMonitor getCallLogMonitor()
	{
		return callLogMonitor;
	}

	public EventListener getEventListener()
	{
		return eventListener;
	}

	public MediaPlayerControl getMediaPlayer()
	{
		return mediaPlayer;
	}

	/**
	 * Keeps the MIDlet for open and openWith, watches the contact lists, then reads the call log and
	 * the event lists into the observers registered so far.
	 */
	public void start(MIDlet midlet)
	{
		this.midlet = midlet;
		PIM pim = PIM.getInstance();
		String[] names = pim.listPIMLists(PIM.CONTACT_LIST);
		contactLists = new PIMList[names.length];
		for(int i = 0; i < names.length; i++)
			try
			{
				contactLists[i] = pim.openPIMList(PIM.CONTACT_LIST, PIM.READ_ONLY, names[i]);
				((PIMChangeList)contactLists[i]).setPIMChangeListener(this);
			}
			catch(PIMException e)
			{
				Logger.getInstance().error("phoneEnv.contact", "CallLogManager", "start", "contact list " + names[i]);
			}
		started = true;
		callLogMonitor.init();
		eventListener.openLists();
	}

	/**
	 * Closes the call log, the event lists and the contact lists that start opened.
	 */
	public void shutdown()
	{
		if(!started)
			return;
		started = false;
		callLogMonitor.close();
		eventListener.closeLists();
		for(int i = 0; i < contactLists.length; i++)
			try
			{
				if(contactLists[i] != null)
					contactLists[i].close();
			}
			catch(PIMException e)
			{
				Logger.getInstance().error("phoneEnv.contact", "CallLogManager", "shutdown", "contact list");
			}
	}

	/**
	 * Asks the host to open url (an application of the phone, e.g. "calls").
	 */
	public void open(String url)
	{
		Logger.getInstance().info("phoneEnv", "CallLogManager", "open", url);
		try
		{
			midlet.platformRequest(url);
		}
		catch(ConnectionNotFoundException e)
		{
			Logger.getInstance().error("phoneEnv", "CallLogManager", "open", "no application for " + url);
		}
	}

	/**
	 * Opens scheme for one item: the request is scheme + "?id=" + id, e.g. "calendar:view?id=42".
	 */
	public void openWith(String scheme, String id)
	{
		open(scheme + "?id=" + id);
	}

	/**
	 * The label of the TEL value that holds number in the contact with that number, or null. The
	 * contact may hold the number in national form when number has a calling code ("+33..." and
	 * "0...").
	 */
	public String lookupLabel(String number)
	{
		if(number == null)
			return null;
		Contact contact = ContactParser.getContactByNumber(number);
		if(contact == null)
			return null;
		String label = ContactParser.getLabelForNumber(contact, number);
		Vector prefixes = PhoneSettings.getRules().getCallingCodes();
		for(int i = 0; label == null && i < prefixes.size(); i++)
		{
			String prefix = (String)prefixes.elementAt(i);
			if(number.startsWith(prefix))
				label = ContactParser.getLabelForNumber(contact, PhoneSettings.getRules().getNationalPrefix() + number.substring(prefix.length()));
		}
		return label;
	}

	/** entry is refreshed when the contact whose UID is key changes. */
	public void bindContact(String key, Object entry)
	{
		bind(contactEntries, key, entry);
	}

	/** entry is refreshed when a contact named callerName changes. */
	public void bindCaller(String callerName, Object entry)
	{
		bind(callerEntries, callerName, entry);
	}

	private void bind(Hashtable bindings, String key, Object entry)
	{
		if(key == null)
			return;
		Vector entries = (Vector)bindings.get(key);
		if(entries == null)
		{
			entries = new Vector();
			bindings.put(key, entries);
		}
		entries.addElement(entry);
	}

	/**
	 * A contact added or modified: the entries bound to its UID or to its name take it and update
	 * their label.
	 */
	public void itemsChanged(PIMChangeEvent event)
	{
		for(int i = 0; i < event.countItems(); i++)
			if(event.getChangeType(i) == 100 || event.getChangeType(i) == 101)
				try
				{
					Contact contact = (Contact)event.getItem(i);
					update((Vector)contactEntries.get(ContactParser.getContactUID(contact)), contact);
					String name = ContactParser.getDisplayName(contact);
					if(name != null)
						update((Vector)callerEntries.get(name), contact);
				}
				catch(PIMException e)
				{
					Logger.getInstance().error("phoneEnv.contact", "CallLogManager", "itemsChanged", "contact change");
				}
	}

	private void update(Vector entries, Contact contact)
	{
		if(entries == null)
			return;
		for(int i = 0; i < entries.size(); i++)
		{
			CallLogEntry entry = (CallLogEntry)entries.elementAt(i);
			entry.setContact(contact);
			entry.updateLabel();
		}
	}
}
