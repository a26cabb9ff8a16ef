/*
 * Models a numbered paragraph: list level, style, continue-numbering flag and start value from
 * attributes, plus an optional number text and one paragraph or heading as content. Unset fields
 * keep the sentinels from initFields, and writeElement omits any attribute still at its sentinel,
 * so only values present on input or set later are written.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class NumberedParagraph extends TextElementBase
{
	private long level;
	private String styleName;
	private byte continueNumbering;
	private long startValue;
	private String number;
	private NamedObject content;

	public NumberedParagraph(XmlReader2 reader)
	{
		initFields();

		readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				switch (NAMES.indexOf(name))
				{
					case 0: // text:level
						level = parseUnsignedLong(value);
						return true;
					case 1: // text:style-name
						styleName = value;
						return true;
					case 2: // text:continue-numbering
						continueNumbering = parseBoolean(value);
						return true;
					case 3: // text:start-value
						startValue = parseUnsignedLong(value);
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
					case 4: // number
						// For a non-empty element, each further readString result is appended, so
						// text broken up by other nodes is joined into one number string.
						number = reader.readString();
						if (reader.isEmptyElement())
							break;

						// node type 15 is the end of the element
						while (reader.getNodeType() != 15)
						{
							reader.read();
							number = StringHelper.concat(number, reader.readString());
						}
						break;
					case 5: // p
						// A p or h child sets content. If both appear, the later one replaces the
						// earlier.
						content = new NamedObject("p", new Paragraph2(reader));
						break;
					case 6: // h
						content = new NamedObject("h", new HeadingElement2(reader));
						break;
					default:
						return false;
				}
				return true;
			}
		});
	}

	public NumberedParagraph()
	{
		initFields();
	}

	private void initFields()
	{
		// Defaults are level 1, continueNumbering -1 meaning absent, and startValue 4294967295,
		// the all-ones 32-bit value, which marks that no start value is set.
		level = 1L;
		continueNumbering = -1;
		startValue = 4294967295L;
	}

	@Override
	public void writeElement(String prefix, final OoxmlUriWriter writer, String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);
		// Only the low 32 bits are compared, so a level of 2 writes text:level="2" while the
		// default 1 writes nothing.
		if ((level & 0xFFFFFFFFL) != 1L)
			writer.writeAttributeUri("text:level", XmlConvert.toString(level));
		if (styleName != null)
			writer.writeAttributeUri("text:style-name", styleName);
		if (continueNumbering != -1)
			writer.writeAttributeUri("text:continue-numbering", continueNumbering == 1 ? "true" : "false");
		if ((startValue & 0xFFFFFFFFL) != 4294967295L)
			writer.writeAttributeUri("text:start-value", XmlConvert.toString(startValue));
		if (number != null)
			writeTextElement("text", writer, "number", number, false);
		if (content != null)
		{
			switch (NAMES.indexOf(content.getName()))
			{
				case 5: // p
					((Paragraph2)content.getValue()).writeElement("text", writer, content.getName());
					break;
				case 6: // h
					((HeadingElement2)content.getValue()).writeElement("text", writer, content.getName());
					break;
			}
		}
		writer.endElement();
	}

	private static final NameIndex NAMES = new NameIndex("text:level", // 0
			"text:style-name", "text:continue-numbering", "text:start-value", "number", "p", "h");
}
