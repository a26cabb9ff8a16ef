/*
 * Reads Identifier and Description child elements as text and writes them back as xd-prefixed text
 * elements, with Identifier first. No attributes are read, and children with other names make the
 * filter return false.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class Identifiable extends TextElementBase
{
	private String identifier;
	private String description;

	public Identifiable(final XmlReader2 reader)
	{
		readChildren(reader, new NodeFilter2()
		{
			@Override
			public boolean accept(XmlReader2 node)
			{
				switch (attributeNames.indexOf(reader.getLocalName()))
				{
					// The text may arrive in several pieces; they are joined until reader.getNodeType()
					// returns 15. A repeated Identifier replaces the earlier one.
					case 0:
						identifier = reader.readString();
						// For an empty element the loop is skipped, and the first readString
						// result is kept as the whole value.
						if (!reader.isEmptyElement())
						{
							while (reader.getNodeType() != 15)
							{
								reader.read();
								identifier = StringHelper.concat(identifier, reader.readString());
							}
						}
						break;
					case 1:
						description = reader.readString();
						if (!reader.isEmptyElement())
						{
							while (reader.getNodeType() != 15)
							{
								reader.read();
								description = StringHelper.concat(description, reader.readString());
							}
						}
						break;
					default:
						return false;
				}
				return true;
			}
		});
	}

	public Identifiable()
	{
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String name)
	{
		writer.writeAttributeValue(prefix, name, null);
		// Identifier is written even when null, while Description is written only once set; the
		// output order is fixed whatever the input order was.
		writeTextElement("xd", writer, "Identifier", identifier, false);
		if (description != null)
			writeTextElement("xd", writer, "Description", description, false);
		writer.writeEndElement();
	}

	/**
	 * The setters let a caller fill an element made by the no-argument constructor before writing
	 * it.
	 */
	public final void setIdentifier(String value)
	{
		identifier = value;
	}

	public final void setDescription(String value)
	{
		description = value;
	}

	private static final NameIndex attributeNames = new NameIndex(
		"Identifier",
		"Description");
}
