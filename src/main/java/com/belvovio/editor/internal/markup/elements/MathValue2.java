/*
 * Holds a single byte read from the m:val attribute, with the rest of the element passed to
 * skipElement, and writes it back as m:val.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class MathValue2 extends TextElementBase
{
	private byte value;

	public MathValue2(final XmlReader2 reader)
	{
		readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				switch (MathValue2.attributeNames.indexOf(name))
				{
					case 0:
						// The qualified MathValue2.this.value is needed because the handler's
						// value parameter hides the field.
						MathValue2.this.value = XmlConvert.toByte(value);
						return true;
					default:
						return false;
				}
			}
		});
		skipElement(reader);
	}

	public MathValue2()
	{
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String name)
	{
		writer.writeAttributeValue(prefix, name, null);
		// m:val is written on every call; if the input lacked it, or the no-argument constructor
		// was used, the field's initial 0 is emitted.
		writer.writeAttributeUri("m:val", XmlConvert.toString(value));
		writer.writeEndElement();
	}

	public final byte getValue()
	{
		return value;
	}

	public final void setValue(byte value)
	{
		this.value = value;
	}

	private static final NameIndex attributeNames = new NameIndex(
		"m:val");
}
