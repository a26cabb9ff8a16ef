/*
 * Reads one integer attribute into wordId, skips any child content, and writes the value back as a
 * w:id attribute on an otherwise empty element.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class WordIdElement extends TextElementBase
{
	public WordIdElement(XmlReader2 reader)
	{
		readAttributes(reader, new AttributeHandler() { @Override public boolean handle(String name, String value) { switch (attributeNames.indexOf(name))
		{
			case 0:
				{
					wordId = XmlConvert.parseInt(value);
					return true;
				}

			default:
				return false;
		}}});

		// Only the attribute is read; child content is skipped.
		skipElement(reader);
	}

	/**
	 * wordId keeps Java's default of 0 when this constructor is used.
	 */
	public WordIdElement()
	{
	}

	private int wordId;
	
	private static final NameIndex attributeNames = new NameIndex("w_Id");

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String name)
	{
		writer.writeAttributeValue(prefix, name, null);

		// The id is always written, so a default instance produces w:id with the value 0.
		writer.writeAttribute("w:id", XmlConvert.formatInt(wordId));

		writer.writeEndElement();
	}
}
