/*
 * Formats leveled log messages and passes them to writers that subclasses supply. A static
 * singleton is created lazily as a ConsoleLogger by getInstance, while each call to create
 * replaces it. The public error, warn, info and debug methods fix a numeric level (4 down to 1)
 * and delegate to logMessage. logMessage drops a message whose level is outside minLevel inclusive
 * to maxLevel exclusive, or, when filtering is on, whose category is unlisted. It then builds
 * "LEVEL [class.method]: message" and calls writeMessage.
 */
package logging;

import java.util.Vector;

public abstract class Logger {
	/**
	 * Shared singleton, so callers holding an earlier reference keep the old logger after create
	 * runs again.
	 */
	private static Logger instance;

	private Vector entries;

	private Vector categories;

	private int minLevel;

	private int maxLevel;

	private boolean filterEnabled;

	private boolean muted;

	private LogContext context = null;

	private int counter = 0;

	public static Logger create() {
		instance = new ConsoleLogger();
		return instance;
	}

	public static Logger getInstance() {
		if (instance == null) {
			create();
		}
		return instance;
	}

	public Logger() {
		this.entries = new Vector();
		this.categories = new Vector();
		this.minLevel = 0;
		// The upper bound is exclusive, so levels 1 to 5 pass by default; after setMinLevel(3)
		// only WARN, ERROR and FATAL are written.
		this.maxLevel = 6;
		this.muted = false;
		this.filterEnabled = false;
	}

	public void setMinLevel(int minLevel) {
		this.minLevel = minLevel;
	}

	private void logMessage(int level, String category, String className,
			String methodName, String message) {
		// Level 0 passes this range check under the default minLevel of 0, but no case matches it,
		// so nothing is written.
		if (level >= this.minLevel && level < this.maxLevel) {
			// when filtering is on, only listed categories are written
			if (!this.filterEnabled || this.categories.contains(category)) {
				StringBuffer sb;
				switch (level) {
				case 1:
					sb = new StringBuffer("DEBUG [");
					sb.append(className).append(".").append(methodName)
							.append("]");
					// With a context named "db" the line reads "DEBUG [A.b](db): msg"; without a
					// context it reads "DEBUG [A.b]: msg".
					sb.append(this.context != null ? "(" + this.context.getName() + "): " : ": ");
					sb.append(message);
					writeMessage(sb.toString());
					break;

				case 2:
					sb = new StringBuffer("INFO [");
					sb.append(className).append(".").append(methodName)
							.append("]");
					sb.append(this.context != null ? "(" + this.context.getName() + "): " : ": ");
					sb.append(message);
					writeMessage(sb.toString());
					break;

				case 3:
					sb = new StringBuffer("WARN [");
					sb.append(className).append(".").append(methodName)
							.append("]");
					sb.append(this.context != null ? "(" + this.context.getName() + "): " : ": ");
					sb.append(message);
					writeMessage(sb.toString());
					break;

				case 4:
					sb = new StringBuffer("ERROR [");
					sb.append(className).append(".").append(methodName)
							.append("]");
					sb.append(this.context != null ? "(" + this.context.getName() + "): " : ": ");
					sb.append(message);
					writeMessage(sb.toString());
					break;

				case 5:
					sb = new StringBuffer("FATAL [");
					sb.append(className).append(".").append(methodName)
							.append("]");
					sb.append(this.context != null ? "(" + this.context.getName() + "):" : ": ");
					sb.append(message);
					writeMessage(sb.toString());
					break;
				}

			}
		}
	}

	private void logMessageWithThrowable(int level, String category,
			String className, String methodName, String message,
			Throwable throwable) {
		logMessage(level, category, className, methodName, message);
		// Only the level range is checked here, not the category filter, so a throwable can be
		// written even when its message was filtered out.
		if (level >= this.minLevel && level < this.maxLevel
				&& throwable != null) {
			writeThrowable(throwable);
		}
	}

	public void error(String category, String className, String methodName,
			String message) {
		logMessage(4, category, className, methodName, message);
	}

	public void errorWithThrowable(String category, String className,
			String methodName, String message, Throwable throwable) {
		logMessageWithThrowable(4, category, className, methodName, message,
				throwable);
	}

	public void warn(String category, String className, String methodName,
			String message) {
		logMessage(3, category, className, methodName, message);
	}

	public void info(String category, String className, String methodName,
			String message) {
		logMessage(2, category, className, methodName, message);
	}

	public void debug(String category, String className, String methodName,
			String message) {
		logMessage(1, category, className, methodName, message);
	}

	/**
	 * Each subclass decides where a formatted line ends up.
	 */
	public abstract void writeMessage(String msg);

	public abstract void writeThrowable(Throwable throwable);
}
