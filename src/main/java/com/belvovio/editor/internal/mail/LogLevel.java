package com.belvovio.editor.internal.mail;

/**
 * Level of a log entry. A LogEntry built without one carries DEFAULT.
 */
public enum LogLevel {
    DEFAULT
}
