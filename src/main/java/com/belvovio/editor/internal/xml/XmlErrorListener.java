/*
 * Receives failures that XmlReaderDispatcher catches instead of rethrowing them.
 */
package com.belvovio.editor.internal.xml;

public interface XmlErrorListener {
	void onError(XmlErrorInfo info);
}
