/*
 * Reads an element by skipping it entirely and writes it back with the given prefix and name, but
 * with no attributes, text or children.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class EmptyElement extends TextElementBase
{
	public EmptyElement(final XmlReader2 reader)
	{
		skipElement(reader);
	}

	public EmptyElement()
	{
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String name)
	{
		writer.writeAttributeValue(prefix, name, null);
		writer.writeEndElement();
	}
}
