/*
 * Reads an element with an optional text:fixed flag, collects its character content into one
 * string, and writes both back with the text emitted raw.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class FixedTextField2 extends TextElementBase
{
	/**
	 * -1 means no text:fixed was read; 1 writes "true" and any other value writes "false".
	 */
	private byte fixed;
	private String text;
	private static final NameIndex attributeNames = new NameIndex("text:fixed");

	public FixedTextField2(XmlReader2 reader)
	{
		resetFixed();

		readAttributes(reader,
			new AttributeHandler()
			{
				@Override
				public boolean handle(String name, String value)
				{
					switch (attributeNames.indexOf(name))
					{
						case 0:
							fixed = parseBoolean(value);
							return true;
						default:
							return false;
					}
				}

			});
		// An empty element has no content or end tag to scan, so text stays null.
		if (reader.isEmptyElement())
		{
			return;
		}

		String endName = reader.getName();
		// pending marks that skip() has already moved the reader on, so the next test checks isEof
		// instead of calling read(), which would pass over a node.
		boolean pending = false;

		// Collect text content up to the matching end element (15), skipping child elements (1).
		loop:
		while (((pending && !reader.isEof()) || reader.read()) && !(reader.getNodeType() == 15 && StringHelper.isEqual(reader.getName(), endName)))
			{
				pending = false;
				if (reader.getNodeType() == 1)
				{
					switch (attributeNames.indexOf(reader.getName()))
					{
						default:
							reader.skip();
							pending = true;
							continue loop;
					}
				}

				// Only node types 3, 13 and 14 are appended; other node kinds are passed over.
				if (reader.getNodeType() != 3 && reader.getNodeType() != 13 && reader.getNodeType() != 14)
				{
					continue;
				}

				text = StringHelper.concat(text, reader.getValue());
			}
	}

	public FixedTextField2()
	{
		resetFixed();
	}

	private void resetFixed()
	{
		this.fixed = (byte)-1;
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);
		if (this.fixed != -1)
		{
			writer.writeAttributeUri("text:fixed", (this.fixed == 1) ? "true" : "false");
		}

		if (this.text != null)
		{
			writer.writeRaw(this.text);
		}

		writer.writeEndElement();
	}
}
