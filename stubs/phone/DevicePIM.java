// Stand-in for the phone's API (device side): the PIM that PIM.getInstance() gives, over the
// lists of phone.PhoneData.
package phone;

import javax.microedition.pim.PIM;
import javax.microedition.pim.PIMException;
import javax.microedition.pim.PIMList;

class DevicePIM extends PIM {

	public String[] listPIMLists(int pimListType) {
		return PhoneData.names(pimListType);
	}

	public PIMList openPIMList(int pimListType, int mode) throws PIMException {
		return openPIMList(pimListType, mode, null);
	}

	public PIMList openPIMList(int pimListType, int mode, String name) throws PIMException {
		Store store = PhoneData.find(pimListType, name);
		if (store == null) {
			throw new PIMException("the device has no list " + (name == null ? "" : name + " ") + "of type " + pimListType);
		}
		ItemList list = new ItemList(store, mode);
		store.attach(list);
		return list;
	}
}
