/*
 * Stands for an element that carries nothing: the reader constructor skips its whole content, and
 * writeElement outputs the bare element followed by writeEndElement.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ChartPlainUnitElement extends TextElementBase
{
	public ChartPlainUnitElement(XmlReader2 reader)
	{
		super();

		skipElement(reader);
	}

	public ChartPlainUnitElement()
	{
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String qName)
	{
		writer.writeAttributeValue(prefix, qName, null);
		writer.writeEndElement();
	}
}
