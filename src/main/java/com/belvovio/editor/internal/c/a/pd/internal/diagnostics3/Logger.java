package com.belvovio.editor.internal.c.a.pd.internal.diagnostics3;

/**
 * Receives the engine's log events (see {@link LoggerExtensions}); each entry carries the event id
 * it belongs to.
 */
public interface Logger
{
	/**
	 * Logs a message.
	 */
	void log(EventId eventId, String message);

	/**
	 * Logs a message with the exception that caused it.
	 */
	void log(EventId eventId, String message, Exception exception);

	/**
	 * Logs the exception, then the message.
	 */
	void log(EventId eventId, Exception exception, String message);

	/**
	 * Logs a message whose named placeholders ({name}) are filled from the arguments in order.
	 */
	void logFormat(EventId eventId, String format, Object... args);

	/**
	 * Logs a fixed message.
	 */
	void logMessage(EventId eventId, String message);
}
