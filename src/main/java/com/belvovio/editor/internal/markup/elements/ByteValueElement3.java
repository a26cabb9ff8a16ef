/*
 * Reads one byte from the "val" attribute, skips any element content, and writes the value back on
 * an empty element.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ByteValueElement3 extends TextElementBase
{
	private byte value;

	private static final NameIndex attributeNames = new NameIndex(
			"val");
	public ByteValueElement3(XmlReader2 reader)
	{
		// A missing val therefore reads as 0.
		this.resetValue();
		this.readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				switch (attributeNames.indexOf(name))
				{
					case 0:
						ByteValueElement3.this.value = XmlConvert.toByte(value);
						return true;
					default:
						return false;
				}
			}
		});
		this.skipElement(reader);
	}

	public ByteValueElement3()
	{
		this.resetValue();
	}

	private void resetValue()
	{
		this.value = (byte) 0;
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String name)
	{
		writer.writeAttributeValue(prefix, name, null);
		// Zero is treated as the default and left out, so val="0" and a missing val both produce
		// no attribute, while 5 writes val="5".
		if (value != (byte) 0)
			writer.writeAttributeUri("val", XmlConvert.toString(value));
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
}
