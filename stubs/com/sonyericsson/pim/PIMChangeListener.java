// Stand-in for the phone's API: com.sonyericsson.pim PIMChangeListener.
package com.sonyericsson.pim;

public interface PIMChangeListener {

	public void itemsChanged(PIMChangeEvent event);
}
