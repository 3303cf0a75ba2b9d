package app;

import javax.microedition.midlet.MIDlet;

/** A MIDlet that does nothing: the host the phone data tests hand to CallLogManager.start. */
public class DataMIDlet extends MIDlet {

	protected void startApp() {
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}
}
