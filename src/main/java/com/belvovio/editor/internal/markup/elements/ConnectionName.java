/*
 * Keeps a text:connection-name attribute and the element's character content. writeElement emits
 * the attribute on every call and the text only when some was read.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ConnectionName extends TextElementBase
{
	private String connectionName;
	private String text;

	public ConnectionName(final XmlReader2 reader)
	{
		readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				switch (ConnectionName.attributeNames.indexOf(name))
				{
					case 0:
						connectionName = value;
						return true;
					default:
						return false;
				}
			}
		});

		// An empty element has no content and no end node, so reading stops here and text stays
		// null.
		if (reader.isEmptyElement())
		{
			return;
		}
		// Collect text content up to the closing tag, skipping child elements
		String name = reader.getLocalName();
		boolean flag = false;
		// When flag is set, the previous skip() has already moved the reader to the next node, so
		// read() is not called again and that node is not lost. The loop ends at a node of type 15
		// whose local name equals this element's.
		while ((flag && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), name)))
		{
			flag = false;
			if (reader.getNodeType() == 1)
			{
				// The switch has only a default branch, so every child element is skipped whole
				// and its text is never collected.
				switch (ConnectionName.attributeNames.indexOf(reader.getLocalName()))
				{
					default:
						reader.skip();
						flag = true;
						break;
				}
				continue;
			}

			if (reader.getNodeType() == 3 || reader.getNodeType() == 13 || reader.getNodeType() == 14)
			{
				text = StringHelper.concat(text, reader.getValue());
			}
		}
	}

	public ConnectionName()
	{
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String name)
	{
		writer.writeAttributeValue(prefix, name, null);
		writer.writeAttributeUri("text:connection-name", connectionName);
		if (text != null)
			writer.writeText(text);
		writer.writeEndElement();
	}

	private static final NameIndex attributeNames = new NameIndex(
		"text:connection-name");
}
