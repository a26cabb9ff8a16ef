package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Carries the information about logging events.
 * 
 */
public class LogEntry {
    private final TextEncoding contextHolder = TextEncoding.getDefault();

    private String category;
    private int eventId;
    private String message;
    private Throwable exception;
    private DateTime timestamp = DateTime.MIN_VALUE.copy();
    private LogLevel level;
    private String source;
    private int sequence;
    private IGenericDictionary<String, String> properties;

    AtomicInteger sequenceCounter = new AtomicInteger(0);

    final Dictionary<Formatter, String> formatterNames = new Dictionary<Formatter, String>();

    public LogEntry() {
        this(null, LogLevel.DEFAULT, null, 0, null, null);
    }

    public LogEntry(String message, Throwable exception, LogLevel level) {
        this(message, exception, level, null, 0, null, null);
    }

    /**
     * Initializes a new instance of a log entry.
     * 
     * @param message
     *            Specifies text written to a log.
     * @param level
     *            The log level.
     * @param category
     *            The category.
     * @param eventId
     *            The event identifier.
     * @param source
     *            The source.
     * @param properties
     *            The properties.
     * 
     */
    public LogEntry(String message, LogLevel level, String category, int eventId, String source,
            IGenericDictionary<String, String> properties) {
        this(message, null, level, category, eventId, source, properties);
    }

    /**
     * Initializes a new instance of a log entry.
     * 
     * @param message
     *            Specifies text written to a log.
     * @param exception
     *            Exception to be logged.
     * @param level
     *            The log level.
     * @param category
     *            The category.
     * @param eventId
     *            The event identifier.
     * @param source
     *            The source.
     * @param properties
     *            The properties.
     * 
     */
    public LogEntry(String message, Throwable exception, LogLevel level, String category, int eventId,
            String source,
            IGenericDictionary<String, String> properties) {
        this.message = message;
        this.exception = exception;
        DateTime.getNow().copyTo(this.timestamp);
        this.category = category;
        this.eventId = eventId;
        this.level = level;
        this.source = source;
        this.properties = properties;
        this.sequence = sequenceCounter.incrementAndGet();
    }

    @Override
    public String toString() {
        return this.message;
    }
}
