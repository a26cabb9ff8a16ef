package com.belvovio.editor.internal.c.a.s.internal.events3;

/**
 * A mechanism for dealing with informative/diagnostic messages about some operation.
 */
public interface MessageSink {
	/**
	 * Receive some diagnostic message (e.g. a debugging message, warning, error,
	 * etc)
	 * 
	 * @param message Some diagnostic text.
	 */
	void onMessage(String message);
}
