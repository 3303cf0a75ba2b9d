package logging;

/**
 * Names the context that a log line was written in.
 */
public interface LogContext {

	public String getName();
}
