/*
 * Represents an element whose content is not kept: reading only moves the reader past it, and
 * writing emits an empty element with the given prefix and name.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Element without attributes or children.
 *
 */
public class EmptyElement8 extends TextElementBase
{
	public EmptyElement8(final XmlReader2 reader)
	{
		skipElement(reader);
	}

	public EmptyElement8()
	{
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);
		writer.writeEndElement();
	}
}
