package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.e.system.IDisposable;

/**
 * Base of the log outputs: an appender takes the entries of a Logger and is disposed with it.
 */
public abstract class Appender implements IAppender, IDisposable {
}
