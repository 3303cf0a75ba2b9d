package toolkit.core.actions;

import toolkit.core.Screen;
import app.ui.RootScreen;

/**
 * What a cancel command does: it goes back to the given screen, or to the home view when that is
 * null.
 */
public class CancelListener {

	private RootScreen root;

	private Screen previous;

	public CancelListener(RootScreen root, Screen previous) {
		this.root = root;
		this.previous = previous;
	}

	public void cancel() {
		if (previous == null)
			root.setIdleState();
		else
			root.showScreen(previous);
	}
}
