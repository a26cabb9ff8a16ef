package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Document description text field (text:description) holding an optional fixed flag and its text content.
 */
public class DescriptionField extends TextElementBase
{
	private byte fixed;

	private String content;

	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("text:fixed");

	public DescriptionField(XmlReader2 reader)
	{
		// Reset before reading so an absent fixed attribute stays unset.
		resetFixed();
		readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String localName, String value)
			{
				switch (ATTRIBUTE_NAMES.indexOf(localName))
				{
					case 0:
						DescriptionField.this.fixed = parseBoolean(value);
						return true;
					default:
						return false;
				}
			}
		});
		// An empty element has no end tag to stop the loop, and content stays null.
		if (reader.isEmptyElement())
			return;

		boolean skipRead = false;
		// Child elements are skipped; text (3) and whitespace (13, 14) nodes are collected as content
		for (String elementName = reader.getLocalName(); (skipRead && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), elementName)); )
		{
			skipRead = false;
			if (reader.getNodeType() == 1)
				switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
				{
					default:
						// Text inside a skipped child element is not added to content.
						reader.skip();
						skipRead = true;
						break;
				}
			else if (reader.getNodeType() == 3 || reader.getNodeType() == 13 || reader.getNodeType() == 14)
				content = StringHelper.concat(content, reader.getValue());
		}
	}

	public DescriptionField()
	{
		resetFixed();
	}

	private void resetFixed()
	{
		fixed = -1;
	}

	@Override
	public void writeElement(String ns, OoxmlUriWriter writer, String elementName)
	{
		writer.writeAttributeValue(ns, elementName, null);
		// Written as "true"/"false", not the "1"/"0" used by the chart flags.
		if (fixed != -1)
			writer.writeAttributeUri("text:fixed", fixed == 1 ? "true" : "false");

		// When no text was read, the element is written with no content.
		if (content != null)
			writer.writeString(content);

		writer.writeEndElement();
	}
}
