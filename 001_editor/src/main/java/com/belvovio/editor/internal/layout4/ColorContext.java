/*
 * Declares a color context that normalizes a source color, copies itself, reports an integer key
 * and writes with a DocumentXmlWriter.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorValue2;

interface ColorContext
{
	ColorValue2 normalize(ColorValue2 sourceColor);

	ColorContext copy();

	int getKey();
	
	void write(String string, DocumentXmlWriter writer);
}
