/*
 * Holds a text:id attribute and at most one tracked change, stored under its element name:
 * insertion, deletion or format-change, each read into its own class. writeElement always writes
 * text:id and then writes the change through a cast chosen by that name, so the constructor and
 * writer cases must map each name to the same class.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class ShapeContext extends TextElementBase
{
	private String id;
	private NamedObject change;

	public ShapeContext(XmlReader2 reader)
	{
		readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				switch (NAMES.indexOf(name))
				{
					case 0: // text:id
						id = value;
						return true;
					default:
						return false;
				}
			}
		});

		readChildren(reader, new NodeFilter2()
		{
			@Override
			public boolean accept(XmlReader2 child)
			{
				switch (NAMES.indexOf(reader.getLocalName()))
				{
					case 1: // insertion
						// When several change children appear, the last one read is kept.
						change = new NamedObject("insertion", new ChangeInfoContainer(reader));
						break;
					case 2: // deletion
						// Deletion content is parsed as BodyContent, unlike the other two kinds.
						change = new NamedObject("deletion", new BodyContent(reader));
						break;
					case 3: // format-change
						change = new NamedObject("format-change", new ChangeInfo(reader));
						break;
					default:
						return false;
				}
				return true;
			}
		});
	}

	public ShapeContext()
	{
	}

	@Override
	public void writeElement(String prefix, final OoxmlUriWriter writer, String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);
		// text:id is written even when no id was read.
		writer.writeAttributeUri("text:id", id);
		if (change != null)
		{
			switch (NAMES.indexOf(change.getName()))
			{
				case 1: // insertion
					((ChangeInfoContainer)change.getValue()).writeElement("text", writer, change.getName());
					break;
				case 2: // deletion
					((BodyContent)change.getValue()).writeElement("text", writer, change.getName());
					break;
				case 3: // format-change
					((ChangeInfo)change.getValue()).writeElement("text", writer, change.getName());
					break;
			}
		}
		writer.endElement();
	}

	private static final NameIndex NAMES = new NameIndex("text:id", "insertion", "deletion", "format-change");
}
