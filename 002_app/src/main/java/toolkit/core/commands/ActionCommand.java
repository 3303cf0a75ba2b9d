package toolkit.core.commands;

import toolkit.core.actions.CancelListener;
import app.ui.RootScreen;

/**
 * A labelled command of a shown screen, run by a soft key. type and priority are those of
 * javax.microedition.lcdui.Command.
 */
public class ActionCommand {

	/** Soft keys as MicroEmulator's default device sends them */
	public static final int LEFT_SOFT_KEY = -6;
	public static final int RIGHT_SOFT_KEY = -7;

	private RootScreen root;

	private String label;

	private CancelListener listener;

	private int type;

	private int priority;

	public ActionCommand(RootScreen root, String label, CancelListener listener, int type, int priority) {
		this.root = root;
		this.label = label;
		this.listener = listener;
		this.type = type;
		this.priority = priority;
	}

	public String getLabel() {
		return label;
	}

	/**
	 * BACK, CANCEL, STOP and EXIT commands sit on the left soft key, the others on the right one.
	 */
	public int getSoftKey() {
		if (type == 2 || type == 3 || type == 6 || type == 7)
			return LEFT_SOFT_KEY;
		return RIGHT_SOFT_KEY;
	}

	public void execute() {
		listener.cancel();
	}
}
