/*
 * Holds one integer code read from the m:val attribute through FontStyles3 and writes it back the
 * same way; the element's content is skipped on read.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class MathValue3 extends TextElementBase
{
	private int value;

	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("m:val");

	public MathValue3(XmlReader2 reader)
	{
		reset();
		readAttributes(reader, new TextElementBase.AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				switch (ATTRIBUTE_NAMES.indexOf(name))
				{
					case 0:
						setValue(FontStyles3.indexOf(value));
						return true;

					default:
						return false;
				}
			}
		});

		skipElement(reader);
	}

	public MathValue3()
	{
		reset();
	}

	private void reset()
	{
		value = 0;
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);

		// 0 is the default set by reset, so a code of 0 writes no m:val at all and reads back as
		// the default.
		if (value != 0)
		{
			writer.writeAttributeUri("m:val", FontStyles3.nameOf(value));
		}

		writer.endElement();
	}

	public final void setValue(int value)
	{
		this.value = value;
	}
}
