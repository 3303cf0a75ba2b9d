package toolkit.core.commands;

import javax.microedition.lcdui.Command;

import main.AppConfig;
import toolkit.core.actions.CancelListener;
import app.ui.RootScreen;

/**
 * A labelled command of a shown screen, run by a soft key. type and priority are those of
 * javax.microedition.lcdui.Command.
 */
public class ActionCommand {

	private String label;

	private CancelListener listener;

	private int type;

	public ActionCommand(RootScreen root, String label, CancelListener listener, int type, int priority) {
		this.label = label;
		this.listener = listener;
		this.type = type;
	}

	public String getLabel() {
		return label;
	}

	/**
	 * BACK, CANCEL, STOP and EXIT commands sit on the left soft key, the others on the right one.
	 */
	public int getSoftKey() {
		if (type == Command.BACK || type == Command.CANCEL || type == Command.STOP || type == Command.EXIT)
			return AppConfig.LEFT_SOFT_KEY;
		return AppConfig.RIGHT_SOFT_KEY;
	}

	public void execute() {
		listener.cancel();
	}
}
