/*
 * Holds one integer read from the val attribute through LabelPosition.parse and writes it back
 * through LabelPosition.format, so reading and writing share that one conversion.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class IntValue3 extends TextElementBase
{
	/**
	 * Stays 0 when val is absent, and writeElement still writes val as LabelPosition.format of
	 * that 0.
	 */
	private int value;
	private static final NameIndex keys = new NameIndex("val");

	public IntValue3(XmlReader2 reader) 
	{
		readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String value) 
			{
				switch(keys.indexOf(name))
				{
					case 0:
						IntValue3.this.value = LabelPosition.parse(value);
						return true;
						
					default:
						return false;
				}
			}
		});

		skipElement(reader);
	}

	public IntValue3()
	{ 
	}
	
	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String name)
	{
		writer.writeAttributeValue(prefix, name, null);
		writer.writeAttributeUri("val", LabelPosition.format(this.value));
		writer.writeEndElement();
	}

	public final int getValue()
	{
		return value;
	}

	public final void setValue(int value)
	{
		this.value = value;
	}
}
