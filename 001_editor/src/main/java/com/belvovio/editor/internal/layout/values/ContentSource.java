package com.belvovio.editor.internal.layout.values;

import com.belvovio.editor.internal.c.a.s.internal.borders.CssValue;

/**
 * The content source interface.
 */
public interface ContentSource {
	/**
	 * Writes the value for the specified style identifier.
	 * 
	 * @param styleId
	 *            The style index.
	 * @param value
	 *            The value to write.
	 * @param isDebugElement
	 *            a flag.
	 */
	void write(int styleId, CssValue value, boolean isDebugElement);

	/**
	 * Reads the value for the specified style identifier.
	 * 
	 * @param styleId
	 *            The style identifier.
	 * @return the value.
	 */
	CssValue read(int styleId);
}
