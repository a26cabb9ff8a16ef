/*
 * Represents an element whose content is ignored: reading skips the whole element, and writing
 * emits an empty element with the given prefix and name and no attributes.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class PassthroughElement extends TextElementBase
{
	public PassthroughElement(XmlReader2 reader)
	{
		super();

		this.skipElement(reader);
	}

	public PassthroughElement()
	{
		super();
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);
		writer.endElement();
	}
}
