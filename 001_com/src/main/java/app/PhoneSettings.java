package app;

import app.countries.CountryCodeParser;

/**
 * Gives the phone's rules, loaded once from the country table.
 */
public class PhoneSettings {
	private static PhoneRules rules = null;

	public static PhoneRules getRules(){
		if (rules == null)
			rules = new PhoneRules(new CountryCodeParser());
		return rules;
	}
}
