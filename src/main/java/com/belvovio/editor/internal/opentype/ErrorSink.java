/*
 * Callback that receives plain messages, messages paired with runtime exceptions, or bare
 * exceptions.
 */
package com.belvovio.editor.internal.opentype;

interface ErrorSink
{
	void logMessage(String message);

	void logError(String message, RuntimeException e);

	void logException(RuntimeException e);
}
