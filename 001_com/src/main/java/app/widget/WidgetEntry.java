/*
 * Holds a widget parsed from a "name|detail|suffix" string, and encode builds that string back
 * once and caches it.
 */
package app.widget;

import javax.microedition.lcdui.Image;

public class WidgetEntry{
	String name;
	String detail;
	String suffix = ""; // default value
	String encoded;
	Image icon;
	
	public WidgetEntry(String enc){
		int separator = enc.indexOf("|");
		// With no separator the whole string is the name; "a|b" leaves detail null, since detail
		// needs a second separator, and suffix stays empty when nothing follows it.
		if (separator == -1)
			name = enc;
		else{
			name = enc.substring(0, separator);
			if (separator +1 < enc.length()){
				enc = enc.substring(separator +1);
				separator = enc.indexOf("|");
				if (separator != -1){
					detail = enc.substring(0, separator);
					if (separator +1 < enc.length()){
						suffix = enc.substring(separator +1);
					}
				}
			}
		}
	}
	
	public String getName(){
		return name;
	}
	
	public Image getIcon(){
		return icon;
	}
	
	public void setIcon(Image icon){
		this.icon = icon;
	}
	
	public String encode(){
		if (encoded == null)
			encoded = name+"|"+detail+"|"+suffix;
		return encoded;
	}

}
