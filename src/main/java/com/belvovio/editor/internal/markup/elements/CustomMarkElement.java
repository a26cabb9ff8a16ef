/*
 * Reads and writes an element with a custom-mark flag, stored as an int, and an integer id. The
 * flag defaults to 0 and is written only when it is non-zero, while the id is written every time
 * and stays 0 when the attribute was never read.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Element with a custom mark flag and an id.
 */
public class CustomMarkElement extends TextElementBase {
	private int customMarkFollows;
	private int id;

	private static final NameIndex attributeNames = new NameIndex("w_CustomMarkFollows", "w_Id");

	public CustomMarkElement(XmlReader2 reader)
	{
		initDefaults();
		readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				switch (attributeNames.indexOf(name))
				{
					case 0:
						// BooleanParser returns an int here, and on write any non-zero result is
						// formatted back through BooleanParser.formatBoolean.
						customMarkFollows = BooleanParser.parseBoolean(value);
						return true;
					case 1:
						id = XmlConvert.toInt(value);
						return true;
				}
				return false;
			}
		});
		skipElement(reader);
	}

	public CustomMarkElement()
	{
		initDefaults();
	}

	private void initDefaults()
	{
		customMarkFollows = 0;
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);
		if (customMarkFollows != 0)
			writer.writeAttributeUri("w:customMarkFollows", BooleanParser.formatBoolean(customMarkFollows));
		writer.writeAttributeUri("w:id", XmlConvert.toString(id));
		writer.endElement();
	}
}
