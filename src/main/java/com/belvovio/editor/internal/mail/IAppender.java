package com.belvovio.editor.internal.mail;

/**
 * A log output: the Logger hands every entry it writes to each of its appenders.
 */
public interface IAppender {
    void append(LogEntry entry);
}
