package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

/**
 * Represents a single logger.
 * 
 */
public final class Logger implements IDisposable {
    private static final Logger EMPTY = null;

    private AppenderCollection appenders;

    private LogLevel level;

    /**
     * Write a message to the log.
     * 
     * @param message
     *            Specifies text written to a log.
     * 
     */
    public final void write(String message) {
        writeEntry(message, null, this.level);
    }

    /**
     * Write a log entry to the log.
     * 
     * @param message
     *            Specifies text written to a log.
     * @param exception
     *            Exception to be logged.
     * @param level
     *            The log level.
     * 
     */
    public final void writeEntry(String message, Exception exception, LogLevel level) {
        if (StringHelper.isNullOrEmpty(message)) {
            return;
        }

        try {
            if ((this.appenders != null)) {
                for (IAppender appender : this.appenders) {
                    try {
                        appender.append(new LogEntry(message, exception, level));
                    } catch (RuntimeException rexept) {
                        // NOP just for preventing a crash when logger is used.
                    }
                }
            }
        } catch (RuntimeException rexept) {
            // NOP just for preventing a crash when logger is used.
        }
    }

    @Override
    public final void dispose() {
        if ((this.appenders != null)) {
            for (IAppender obj : this.appenders) {
                ((Appender) obj).dispose();
            }

            this.appenders.clear();
            this.appenders = null;
        }
    }
}
