/*
 * Reads an element that has an unsigned level attribute and a time-node list child, and writes
 * both back. The list is written under prefix "p" with name "tnLst". The reader constructor takes
 * the level from the attribute callback and the list from the child callback, while the
 * no-argument constructor starts with an empty list.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class TemplateElement extends TextElementBase
{
	/**
	 * Held as a long so that an unsigned 32-bit value fits without turning negative.
	 */
	private long level;
	private TimeNodeList templateList;

	private static final NameIndex NAME_INDEX = new NameIndex("lvl", "tnLst");

	/**
	 * Initializes a new instance of the {@link TemplateElement} class.
	 */
	public TemplateElement()
	{

		this.init();
		// writeElement always writes templateList, which this constructor supplies as an empty
		// list.
		this.templateList = new TimeNodeList();
	}

	/**
	 * Initializes a new instance of the {@link TemplateElement} class.
	 * 
	 * @param reader
	 *            XML reader.
	 */
	public TemplateElement(XmlReader2 reader)
	{
		this.init();

		readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String value)
			{
				switch (NAME_INDEX.indexOf(name))
				{
					case 0: // lvl
						level = TextElementBase.parseUnsignedLong(value);
						return true;
					default:
						return false;
				}
			}
		});
		readChildren(reader, new NodeFilter2() {
			@Override
			public boolean accept(XmlReader2 childReader)
			{
				// Only a tnLst child is consumed; a repeated tnLst replaces the earlier list.
				switch (NAME_INDEX.indexOf(reader.getLocalName()))
				{
					case 1: // tnLst
						templateList = new TimeNodeList(reader);
						return true;
					default:
						return false;
				}
			}
		});
	}

	private void init()
	{
		this.level = 0;
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String uri)
	{
		writer.writeAttributeValue(prefix, uri, null);
		// Masks to the low 32 bits, so the attribute is written only when those bits are non-zero.
		// For example, 0x100000000L masks to 0 and is left out, while 3 is written as "3".
		if ((this.level & 0xFFFFFFFFL) != 0)
		{
			writer.writeAttributeUri("lvl", XmlConvert.toXmlString(this.level));
		}
		this.templateList.writeElement("p", writer, "tnLst");
		writer.endElement();
	}
}
