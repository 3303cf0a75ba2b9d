package app.contacts;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import phone.PhoneData;

/** A number lookup on a device that has two contact lists, not three. */
public class TwoContactListsTest {

	@Test
	public void numberInTheSecondListIsFound() {
		PhoneData.load("001_com/src/test/resources/two-lists.txt");
		assertEquals("Carl Dahl", ContactParser.getDisplayName(ContactParser.getContactByNumber("+33155555555")));
	}
}
