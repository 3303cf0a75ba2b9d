package app;

import java.util.Vector;

import app.countries.CountryCodeParser;
import app.widget.WidgetEntry;

/**
 * The phone's number and network rules, read from the country table for the current network.
 */
public class PhoneRules {
	private CountryCodeParser countries;

	PhoneRules(CountryCodeParser countries){
		this.countries = countries;
	}

	/** Calling codes of the current network, e.g. "+33" */
	public Vector getCallingCodes(){
		return countries.getCallingCodes();
	}

	/** National prefix of the current network, e.g. "0" ("" when it has none) */
	public String getNationalPrefix(){
		return countries.getNationalPrefix();
	}

	/**
	 * A widget that needs a supported network is available only when the phone is on one of the
	 * table's networks (or on no known network).
	 */
	public boolean isAvailable(WidgetEntry widget, boolean needsNetwork){
		return !needsNetwork || countries.isSupportedNetwork();
	}
}
