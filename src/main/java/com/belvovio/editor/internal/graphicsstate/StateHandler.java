package com.belvovio.editor.internal.graphicsstate;

import com.belvovio.editor.internal.c.a.s.internal.pdfobject.FilteredContentStream;

/**
 * Represents an operation on a content stream.
 */
public interface StateHandler {
	/**
	 * Applies this handler to the specified stream.
	 * 
	 * @param sender The current stream.
	 */
	void accept(FilteredContentStream sender);
}
