/*
 * Checks that PhoneRules and CountryCodeParser read calling codes, the national prefix and network
 * support from the country table for the network set in system properties, including a network the
 * table lacks.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

import app.countries.CountryCodeParser;

public class PhoneRulesTest {

	/**
	 * Sets the network that a CountryCodeParser reads. PhoneSettings.getRules keeps the first
	 * rules it builds, so each later network is checked through a new parser.
	 */
	private static void network(String mcc, String mnc) {
		System.setProperty("com.sonyericsson.net.mcc", mcc);
		System.setProperty("com.sonyericsson.net.mnc", mnc);
	}

	@Test
	public void countryTableGivesTheNetworksCodesAndPrefix() {
		network("370", "01");
		PhoneRules rules = PhoneSettings.getRules();
		assertEquals(Arrays.asList("+1809", "+1829", "+1849"), rules.getCallingCodes());
		assertEquals("1", rules.getNationalPrefix());
		assertTrue(rules.isAvailable(null, true));

		network("214", "03");
		assertEquals("", new CountryCodeParser().getNationalPrefix());

		// For a network missing from the table, the parser gives "+33" and "0" and reports the
		// network as unsupported. PhoneRules.isAvailable would then refuse a widget that needs a
		// network.
		network("999", "99");
		CountryCodeParser unknown = new CountryCodeParser();
		assertEquals(Arrays.asList("+33"), unknown.getCallingCodes());
		assertEquals("0", unknown.getNationalPrefix());
		assertFalse(unknown.isSupportedNetwork());
	}
}
