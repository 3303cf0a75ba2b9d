package testutil;

import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts a MIDlet in MicroEmulator's headless host, in this JVM, with the attributes of a JAD file
 * and record stores in memory. Each test class runs in its own JVM (see the pom).
 */
public class Emulator {

	public static MIDlet start(String midletClass, String jadPath) {
		Headless.main(new String[] { "--appclassloader", "system", midletClass, "--propertiesjad", jadPath });
		return MIDletBridge.getCurrentMIDlet();
	}
}
