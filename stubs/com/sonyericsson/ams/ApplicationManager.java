// Stand-in for the phone's API: com.sonyericsson.ams ApplicationManager, the device's application
// manager. The installed suites are the JAD files named by the system property "ams.suites" (file
// paths separated by File.pathSeparator or ','; unset or empty means no suites). They are read once,
// so the same Application objects (and their started state) serve the whole JVM run. A JAD that
// can't be read is reported on System.err and left out, as a broken suite on the phone.
package com.sonyericsson.ams;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class ApplicationManager {

	private static ApplicationManager instance;

	private final Application[] applications;

	private ApplicationManager(Application[] applications) {
		this.applications = applications;
	}

	public static synchronized ApplicationManager getApplicationManager() {
		if (instance == null) {
			instance = new ApplicationManager(readSuites(System.getProperty("ams.suites")));
		}
		return instance;
	}

	public Application[] getApplications() {
		Application[] copy = new Application[applications.length];
		System.arraycopy(applications, 0, copy, 0, applications.length);
		return copy;
	}

	private static Application[] readSuites(String suites) {
		Vector found = new Vector();
		if (suites != null) {
			StringTokenizer paths = new StringTokenizer(suites, File.pathSeparator + ",");
			while (paths.hasMoreTokens()) {
				String path = paths.nextToken().trim();
				if (path.length() == 0) {
					continue;
				}
				try {
					found.addElement(new Application(readJad(path)));
				} catch (IOException e) {
					System.err.println("AMS: can't read suite " + path + ": " + e);
				}
			}
		}
		Application[] result = new Application[found.size()];
		found.copyInto(result);
		return result;
	}

	/** MIDP JAD: UTF-8 "Name: value" lines; the name ends at the first ':', both sides are trimmed. */
	private static Hashtable readJad(String path) throws IOException {
		Hashtable attributes = new Hashtable();
		BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
		try {
			String line;
			while ((line = in.readLine()) != null) {
				int colon = line.indexOf(':');
				if (colon > 0) {
					attributes.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
				}
			}
		} finally {
			in.close();
		}
		return attributes;
	}
}
