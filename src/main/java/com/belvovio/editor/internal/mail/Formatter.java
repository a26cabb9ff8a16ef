package com.belvovio.editor.internal.mail;

/**
 * Base of the log entry formatters (SimpleFormatter, StandardFormatter); LogEntry keeps a name
 * for each formatter it has seen.
 */
public abstract class Formatter
{
}
