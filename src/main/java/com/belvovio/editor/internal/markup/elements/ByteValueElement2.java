/*
 * Holds a single byte read from the "val" attribute and writes it back only when it differs from
 * the default of 10. The reading constructor applies the default first, lets the attribute
 * override it, then calls skipElement; the no-argument constructor only applies the default.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ByteValueElement2 extends TextElementBase {
	private byte value;
	
	private static final NameIndex valueName = new NameIndex("val");

	public ByteValueElement2(XmlReader2 reader)
	{
		initDefaults();
		// The handler returns false for any attribute other than "val", which is the only one
		// parsed into the byte field.
		readAttributes(reader, new TextElementBase.AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				switch (valueName.indexOf(name))
				{
					case 0:
						ByteValueElement2.this.value = XmlConvert.toByte(value);
						return true;
				}
				return false;
			}
		});
		skipElement(reader);
	}
			
	public ByteValueElement2()
	{
		initDefaults();
	}
	
	private void initDefaults()
	{
		value = 10;
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);
		// Masking with 0xFF compares the unsigned byte, so a stored -118 counts as 138 and is
		// written, while exactly 10 is left out as the default.
		if ((value & 0xFF) != 10)
			writer.writeAttributeUri("val", XmlConvert.toString(value));
		writer.endElement();
	}
	
	public final byte getValue() { return value; }
	public final void setValue(byte value) { this.value = value; }
}
