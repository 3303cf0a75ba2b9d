// Stand-in for the phone's API: JSR 75 ContactList.
package javax.microedition.pim;

public interface ContactList extends PIMList {

	/** A new contact of this list, stored only when it is committed. */
	public Contact createContact();
}
