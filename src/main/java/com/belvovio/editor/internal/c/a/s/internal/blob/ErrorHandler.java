package com.belvovio.editor.internal.c.a.s.internal.blob;

/**
 * Interface for a handler for the blob manager.
 */
public interface ErrorHandler {
	/**
	 * Temp file setup and cleanup failures arrive here as text instead of being thrown.
	 */
	void onError(String error);

	void onWarning(String warning);
}
