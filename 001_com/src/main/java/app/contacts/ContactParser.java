package app.contacts;

import app.PhoneSettings;
import logging.Logger;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.pim.Contact;
import javax.microedition.pim.ContactList;
import javax.microedition.pim.PIM;
import javax.microedition.pim.PIMException;
import javax.microedition.pim.PIMItem;

/**
 * Static helpers over the JSR 75 contact lists; every method is static and the opened lists are
 * shared across calls.
 */
public class ContactParser {

	/**
	 * Stays null until a lookup opens both lists, so later lookups reuse the same two lists; a
	 * failed opening leaves it null and the next lookup tries again.
	 */
	private static ContactList[] contactLists = null;
	
	// Auxiliar Utilization methods
	public static String getContactUID(Contact contact){
		// Reads the first value of the UID field, not the display name.
		return contact.getString(Contact.UID,0);
	}

	public static Vector getNumbers(Contact contact){
		// A contact with no telephone values gives an empty vector.
		int values = contact.countValues(Contact.TEL);
		
		Vector numbers = new Vector(values);
		for (int i=0 ; i < values; i++ )
			numbers.addElement(contact.getString(Contact.TEL,i));
		return numbers;
	}
	
	public static Vector getLabels(Contact contact){
		int values = contact.countValues(Contact.TEL);
		Vector labels = new Vector(values);
		
		// Labels come from the list the contact belongs to, so they match that list's attribute
		// names.
		ContactList list = (ContactList)contact.getPIMList();
		for (int i=0 ; i < values; i++ )
			labels.addElement(list.getAttributeLabel(contact.getAttributes(Contact.TEL,i)));
		
		return labels;
	}
	
	public static String getLabelForNumber(Contact contact, String number){
		// This relies on getNumbers and getLabels walking the TEL values in the same order. Only
		// an exact string match counts; otherwise null is returned.
		int index = getNumbers(contact).indexOf(number);
		if (index != -1)
			return (String)getLabels(contact).elementAt(index);
		else
			return null;
	}
	
	
	private static void openContactLists(){
		try {
			PIM pim = PIM.getInstance();
			// The lists named first and third (the last, when there are fewer) by listPIMLists are
			// opened, in that order, read-only.
			ContactList[] lists = new ContactList[2];
			String[] list = pim.listPIMLists(PIM.CONTACT_LIST);					

			lists[0] = (ContactList) pim.openPIMList(PIM.CONTACT_LIST, PIM.READ_ONLY, list[0]); 		
			lists[1] = (ContactList) pim.openPIMList(PIM.CONTACT_LIST, PIM.READ_ONLY, list[Math.min(2, list.length - 1)]); 		
			contactLists = lists;
		} catch (PIMException e) {
			Logger.getInstance().error("phoneEnv.contact", "ContactParser", "getContactByUID(String number)", "error when opening contact list");
			e.printStackTrace();
		}
	}
	
	
	public static Contact getContactByNumber(String number){
		if (contactLists == null)
			openContactLists();
		if (contactLists == null)
			return null;
		
		// The number as given is always tried first; the rewritten forms follow in calling-code
		// order.
		Vector numbers = new Vector();
		numbers.addElement(number);
		Vector callingCodes = PhoneSettings.getRules().getCallingCodes();
		String nationalPrefix = PhoneSettings.getRules().getNationalPrefix();
		
		// With calling code "+33" and national prefix "0", "+33612345678" also tries "0612345678".
		if (number.startsWith("+"))
			for (int i = 0; i < callingCodes.size(); i ++ ){
				String code = (String)callingCodes.elementAt(i);
				if (number.startsWith(code))
					numbers.addElement(nationalPrefix + number.substring(code.length()));
			}
		else
			for (int i = 0; i < callingCodes.size(); i ++ ){
				String code = (String)callingCodes.elementAt(i);
				// Without a leading "+", the first nationalPrefix.length() characters are dropped
				// whatever they are. The number must be at least that long.
				numbers.addElement(code + number.substring(nationalPrefix.length())); //remove the national prefix
			}
		
		// Lists are searched in array order, every candidate in each list, and the first match
		// wins.
		for (int k = 0; k < contactLists.length; k++){
			ContactList list = contactLists[k];
			for (int i = 0; i < numbers.size(); i++){
				Contact contact = searchContactList((String)numbers.elementAt(i), list, Contact.TEL);
				if (contact != null)
					return contact;
			}
		}
		return null;
	}

	
	
	/**
	 * The contact whose UID is id, looked up in both opened contact lists, or null.
	 */
	public static Contact getContact(String id){
		if (contactLists == null)
			openContactLists();
		if (contactLists == null)
			return null;
		for (int k = 0; k < contactLists.length; k++){
			try {
				Enumeration enumeration = contactLists[k].items();
				while (enumeration.hasMoreElements()){
					Contact contact = (Contact)enumeration.nextElement();
					if (id.equals(getContactUID(contact)))
						return contact;
				}
			} catch (PIMException e) {
				Logger.getInstance().error("phoneEnv.contact", "ContactParser", "getContact(String id)", "PIM Exception");
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * The contact's formatted name, or null when it has none.
	 */
	public static String getDisplayName(Contact contact){
		if (contact.countValues(Contact.FORMATTED_NAME) > 0)
			return contact.getString(Contact.FORMATTED_NAME, 0);
		return null;
	}

	/**
	 * Builds an uncommitted template contact holding only the searched field, then returns the
	 * first item the list matches against it, or null.
	 */
	public static Contact searchContactList(String toSearch, ContactList list, int field){
		PIMItem contact = list.createContact();
		contact.addString(field, PIMItem.ATTR_NONE, toSearch);
		try {
			// We look for a contact whose given field matches toSearch
			Enumeration enumeration = list.items(contact);
			
			if (!enumeration.hasMoreElements()) 
				return null;
			else 
				return (Contact)enumeration.nextElement();
		
		} 
		// This exception is thrown when the search can't be done
		catch (PIMException e1) { 
			Logger.getInstance().error("phoneEnv.contact", "ContactParser", "searchInContactLists(String toSearch, ContactList list, int field)" ,"PIM Exception");
			e1.printStackTrace();
			return null;
		 }
		// This exception is thrown when the item does not belong to the list
		catch (RuntimeException e2) { 
			Logger.getInstance().debug("phoneEnv.contact", "ContactParser", "searchInContactLists(String toSearch, ContactList list, int field)" ,"The item provided is not in the given contact list");
			return null;
		}
	}	

	
	/**
	 * name and number become the new contact's name and telephone number.
	 */
	public static void createContact(String name, String number){
		createContactField(name, number, Contact.ATTR_HOME);
	}
	
	public static void createContactField(String name, String number, int attribute){
		ContactList list;
		try {
			// Opens the default contact list for writing.
			list = (ContactList) PIM.getInstance().openPIMList(PIM.CONTACT_LIST, PIM.READ_WRITE);
			addContact(list, name, number, attribute);
		} catch (PIMException e) {
			Logger.getInstance().error("phoneEnv.contact", "ContactParser", "createContact" ,"problem when creating a new contact");
		}
	}
	
	public static void addContact(ContactList list, String name, String number, int attribute){
	      try { 
	    	  	PIMItem c = list.createContact(); 	    	  	
	    	  	
	    	  	// The NAME array is sized to what the list supports; elements left unset stay
	    	  	// null.
	    	  	String[] names = new String[list.stringArraySize(Contact.NAME)]; 

	    	  	if (list.isSupportedField(Contact.FORMATTED_NAME))
	    	  		c.addString(Contact.FORMATTED_NAME, PIMItem.ATTR_NONE, name); 
	    	  	if (list.isSupportedArrayElement(Contact.NAME, Contact.NAME_FAMILY)){
	    	  		// NAME_FAMILY is used directly as the array index.
	    	  		names[Contact.NAME_FAMILY]= name; 
	    	  	}

	    		c.addStringArray(Contact.NAME, PIMItem.ATTR_NONE, names); 
	    	  	// The number is always stored with ATTR_HOME.
	    	  	c.addString(Contact.TEL, Contact.ATTR_HOME, number); 
	    	  
	    	  	// commit persists the contact before the list is closed.
	    	  	c.commit(); 

	    	  	} catch (PIMException ex) { 
	    	  		Logger.getInstance().error("phoneEnv.contact", "ContactParser", "createContact" ,"problem when creating a new contact");
	    	  	} finally {
	    	  		try {
	    	  			list.close(); 
	    	  		} catch (PIMException ex) {
	    	  			Logger.getInstance().error("phoneEnv.contact", "ContactParser", "createContact" ,"problem when creating a new contact");
	    	  		}
	    	  	}

	}

	
}
