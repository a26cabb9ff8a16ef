/*
 * Base for element handlers that give a tag name and a numeric code and write themselves to a
 * binary writer.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryWriter;

abstract class RtfElementHandler
{
	abstract String getTagName();

	abstract int getElementCode();

	abstract void write(BinaryWriter output) throws Exception;
}
