package app.home;

/**
 * One action of a home item. type 0 is an action the host opens (data is passed to
 * CallLogManager.open), type 5 a Java widget whose data is WidgetEntry.encode().
 */
public class ItemSpec {
	private String name;
	private String title;
	private int type;
	private String data;
	private int priority;
	private Object icon;
	private Object parent;
	private boolean enabled;
	private Object extra;

	public ItemSpec(String name, String title, int type, String data, int priority,
			Object icon, Object parent, boolean enabled, Object extra){
		this.name = name;
		this.title = title;
		this.type = type;
		this.data = data;
		this.priority = priority;
		this.icon = icon;
		this.parent = parent;
		this.enabled = enabled;
		this.extra = extra;
	}

	public String getData(){
		return data;
	}

	/**
	 * "high" gives 2, "low" 0, anything else (including none) 1.
	 */
	public static int parsePriority(String priority){
		if ("high".equals(priority))
			return 2;
		if ("low".equals(priority))
			return 0;
		return 1;
	}
}
