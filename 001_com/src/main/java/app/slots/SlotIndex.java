package app.slots;

/**
 * The twelve named slots whose icons the configuration gives.
 */
public class SlotIndex {
	private static final String[] NAMES = { "missed_calls", "missed_video_calls", "messages", "mms",
		"email", "voicemail", "chat", "calendar", "tasks", "alarm", "music", "widget" };

	/**
	 * 0 to 11 for the twelve slot names, -1 for any other name.
	 */
	public static int indexOf(String name){
		for (int i = 0; i < NAMES.length; i++)
			if (NAMES[i].equals(name))
				return i;
		return -1;
	}
}
