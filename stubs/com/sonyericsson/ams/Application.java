// Stand-in for the phone's API: com.sonyericsson.ams Application, one installed MIDlet suite read
// from its JAD attributes (see ApplicationManager). start and stop only record the state and print
// what they did on System.out; no MIDlet is launched.
package com.sonyericsson.ams;

import java.util.Hashtable;
import java.util.Vector;

public class Application {

	/** One MIDlet of the suite, from a "MIDlet-N: label, icon, class" attribute. */
	public static class EntryPoint {

		private final String label;

		private final String icon;

		private final String className;

		EntryPoint(String label, String icon, String className) {
			this.label = label;
			this.icon = icon;
			this.className = className;
		}
	}

	private final Hashtable attributes;

	private final EntryPoint[] entryPoints;

	private boolean started;

	Application(Hashtable attributes) {
		this.attributes = attributes;
		// MIDlet-1, MIDlet-2, ... in order, up to the first missing number, as MIDP numbers them.
		Vector points = new Vector();
		String value;
		for (int n = 1; (value = (String) attributes.get("MIDlet-" + n)) != null; n++) {
			// label up to the first ',', icon up to the second, class the rest; missing parts are "".
			String[] parts = new String[] { "", "", "" };
			int from = 0;
			int i = 0;
			int comma;
			while (i < 2 && (comma = value.indexOf(',', from)) != -1) {
				parts[i++] = value.substring(from, comma).trim();
				from = comma + 1;
			}
			parts[i] = value.substring(from).trim();
			points.addElement(new EntryPoint(parts[0], parts[1], parts[2]));
		}
		entryPoints = new EntryPoint[points.size()];
		points.copyInto(entryPoints);
	}

	public String getSuiteName() {
		return (String) attributes.get("MIDlet-Name");
	}

	public String getVendor() {
		return (String) attributes.get("MIDlet-Vendor");
	}

	public String getProperty(String key) {
		return (String) attributes.get(key);
	}

	public EntryPoint[] getEntryPoints() {
		EntryPoint[] copy = new EntryPoint[entryPoints.length];
		System.arraycopy(entryPoints, 0, copy, 0, entryPoints.length);
		return copy;
	}

	public synchronized boolean isStarted() {
		return started;
	}

	public synchronized void start(EntryPoint entryPoint) {
		started = true;
		System.out.println("AMS: started " + getSuiteName() + " entry " + entryPoint.label + " (" + entryPoint.className + ")");
	}

	public synchronized void stop() {
		started = false;
		System.out.println("AMS: stopped " + getSuiteName());
	}
}
