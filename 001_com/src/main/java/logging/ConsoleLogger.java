package logging;

/**
 * Logger that writes each line to the console.
 */
public class ConsoleLogger extends Logger {

	public void writeMessage(String msg) {
		System.out.println(msg);
	}

	public void writeThrowable(Throwable throwable) {
		throwable.printStackTrace();
	}
}
