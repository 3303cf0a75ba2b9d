/*
 * Boots a do-nothing MIDlet in MicroEmulator, wires two ListWidgets to CallLogManager's call log
 * monitor and event listener as the home screen does, then changes the phone data and checks the
 * lines the widgets would paint. All tests share one manager and the two widgets, so @Before
 * reloads the data file and pushes it to the widgets again. MicroEmulator messages are collected
 * in requests so a test can wait for the URLs the program asks the host to open.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.calendar.EventData;
import app.contacts.ContactParser;

import com.sonyericsson.pim.PIMChangeEvent;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.midlet.MIDlet;
import javax.microedition.pim.Contact;
import javax.microedition.pim.Event;
import javax.microedition.pim.PIM;
import javax.microedition.pim.PIMItem;
import javax.microedition.pim.PIMList;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

import phone.PhoneData;
import testutil.Emulator;
import ui.widgets.ListWidget;

/** Missed calls, agenda and contacts as CallLogManager joins them, seen through the widgets. */
public class PhoneDataTest {

	static final String DATA = "002_app/src/test/resources/home-data.txt";

	static CallLogManager manager;

	static ListWidget calls;

	static ListWidget agenda;

	/** What the host was asked to open (MicroEmulator tells it as a message). */
	static final Vector requests = new Vector();

	@BeforeClass
	public static void startManager() {
		PhoneData.load(DATA);
		MIDlet midlet = Emulator.start("app.DataMIDlet", "002_app/src/test/resources/data.jad");
		// Each message text is added under the vector's lock and notifyAll wakes the wait loop in
		// agendaShowsTodaysEventsAndOpensThem.
		Message.addListener(new MessageListener() {
			public void showMessage(int level, String title, String text, Throwable throwable) {
				synchronized (requests) {
					requests.addElement(text);
					requests.notifyAll();
				}
			}
		});
		// as the home screen's MIDlet wires them
		manager = CallLogManager.getInstance();
		// The calls widget is added to both the voice and the video listener lists, so the video
		// call put further down also reaches it.
		calls = new ListWidget("Missed calls", 0, 0, 120, 60);
		manager.getCallLogMonitor().getListeners().addElement(calls);
		manager.getCallLogMonitor().getVideoListeners().addElement(calls);
		agenda = new ListWidget("Agenda", 0, 60, 120, 60);
		manager.getEventListener().getHandlers().addElement(agenda);
		manager.start(midlet);
	}

	/** Each test starts from the data file (a reload clears the calls), read again. */
	@Before
	public void reload() {
		// The two notifying calls are what refill the widgets; without them a test would start
		// from lines left by the one before.
		PhoneData.load(DATA);
		manager.getCallLogMonitor().notifyListeners();
		manager.getEventListener().readAllHandlers();
	}

	@Test
	public void missedCallsShowNameOrNumberAndLabel() {
		// Unchecked entries come first with "* "; an entry with no contact shows only its number,
		// with no label.
		assertEquals("[Missed calls, * Anna Berg (Mobile), +4470000000, Carl Dahl (Work)]", calls.getLines().toString());
	}

	@Test
	public void missedCallChangesAreFollowed() throws Exception {
		// A number matching no contact shows as "+" and the end point; the caller name Bo is not
		// shown.
		PhoneData.put("calls", "UID=n1|STATUS=missed|TYPE=voice|CHECKED=false|END_POINT=33611111111|DATE=now|CALLER_NAME=Bo");
		assertTrue(calls.getLines().contains("* +33611111111"));
		// The same UID with CHECKED=true moves the entry out of the starred group.
		PhoneData.put("calls", "UID=n1|STATUS=missed|TYPE=voice|CHECKED=true|END_POINT=33611111111|DATE=now|CALLER_NAME=Bo");
		assertTrue(calls.getLines().contains("+33611111111"));
		assertFalse(calls.getLines().contains("* +33611111111"));
		// The same UID with another end point replaces the entry instead of adding a second one.
		PhoneData.put("calls", "UID=n1|STATUS=missed|TYPE=voice|CHECKED=false|END_POINT=33622222222|DATE=now|CALLER_NAME=Bo");
		assertTrue(calls.getLines().contains("* +33622222222"));
		assertFalse(calls.getLines().contains("+33611111111"));
		// Four lines are the title plus the three calls of the file, so the n1 entry is gone.
		PhoneData.remove(call("33622222222"));
		assertEquals(4, calls.getLines().size());
		// A reload alone leaves only the title, since nothing notifies the widget afterwards.
		PhoneData.reload();
		assertEquals(1, calls.getLines().size());
		PhoneData.put("calls", "UID=n2|STATUS=missed|TYPE=video|CHECKED=false|END_POINT=33611111111|DATE=now|CALLER_NAME=Bo");
		assertEquals(2, calls.getLines().size());
		PhoneData.clear("calls");
		assertEquals(1, calls.getLines().size());
	}

	@Test
	public void contactChangeRenamesBoundEntries() {
		// Contact c1's formatted name becomes the name of the first unchecked entry.
		PhoneData.put("contacts Phone", "UID=c1|FORMATTED_NAME=Anna Clark|TEL:mobile=0612345678");
		assertEquals("* Anna Clark (Mobile)", calls.getLines().elementAt(1));
		// Without a formatted name the entry falls back to the number in "+33" form, 0612345678
		// giving +33612345678.
		PhoneData.put("contacts Phone", "UID=c1|NAME=Clark;Anna|TEL:mobile=0612345678");
		assertEquals("* +33612345678 (Mobile)", calls.getLines().elementAt(1));
	}

	@Test
	public void missedCallAfterAnotherCallInOneChangeIsShown() throws Exception {
		// Status 1 is not the missed status, so o1 is a call that must not be shown.
		PhoneData.put("calls", "UID=o1|STATUS=1|TYPE=voice|END_POINT=33633333333|DATE=now|CALLER_NAME=Bo");
		// Both calls are looked up before the log is cleared, since call() searches the live log.
		PIMItem[] changed = { call("33633333333"), call("33612345678") };
		PhoneData.clear("calls");
		// Two "added" changes, the non-missed o1 first; the missed k1 after it must still appear.
		manager.getCallLogMonitor().itemsChanged(new PIMChangeEvent(new int[] { 100, 100 }, changed, new String[] { "o1", "k1" }));
		assertEquals("[Missed calls, * Anna Berg (Mobile)]", calls.getLines().toString());
	}

	@Test
	public void agendaShowsTodaysEventsAndOpensThem() throws Exception {
		Vector lines = agenda.getLines();
		assertEquals(2, lines.size());
		assertTrue((String) lines.elementAt(1), ((String) lines.elementAt(1)).matches("\\d\\d:\\d\\d - \\d\\d:\\d\\d Meeting"));
		PIMList list = PIM.getInstance().openPIMList(PIM.EVENT_LIST, PIM.READ_ONLY);
		EventData meeting = new EventData((Event) list.items().nextElement());
		meeting.openInCalendar();
		meeting.openCallLog();
		// Waits up to five seconds, 500 ms at a time, until both URLs have arrived.
		synchronized (requests) {
			for (long end = System.currentTimeMillis() + 5000; requests.size() < 2 && System.currentTimeMillis() < end;)
				requests.wait(500);
		}
		String asked = requests.toString();
		assertTrue(asked, asked.indexOf("URL: calendar:view?id=e1") >= 0 && asked.indexOf("URL: calls") >= 0);
	}

	@Test
	public void createdContactIsFoundByNumberWithItsLabel() {
		// The contact is stored with a local number yet found by its "+33" form, and that number
		// gets the "Home" label.
		ContactParser.createContact("Eve Stone", "0644444444");
		Contact eve = ContactParser.getContactByNumber("+33644444444");
		assertEquals("Eve Stone", ContactParser.getDisplayName(eve));
		assertEquals("Home", ContactParser.getLabelForNumber(eve, "0644444444"));
	}

	/** The call of the call log with that end point. */
	private static PIMItem call(String endPoint) throws Exception {
		// List 400 is the call log and field 407 the end point; the call must be in the log, as
		// the loop has no other exit.
		Enumeration items = PIM.getInstance().openPIMList(400, PIM.READ_ONLY).items();
		while (true) {
			PIMItem item = (PIMItem) items.nextElement();
			if (endPoint.equals(item.getString(407, 0)))
				return item;
		}
	}
}
