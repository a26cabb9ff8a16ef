/*
 * Holds one boolean read from the val attribute of an element and writes it back as that element.
 * Parsing sets the field through the attribute callback and then skips the rest of the element.
 * Writing emits val only when the value is set.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class BooleanValueElement2 extends TextElementBase
{
	private boolean value;
	private static final NameIndex attributeNames = new NameIndex("val");

	public BooleanValueElement2(XmlReader2 reader)
	{
		// Cleared first so that an element without val reads as false.
		resetValue();

		readAttributes(reader,
			new AttributeHandler()
			{
				@Override
				public boolean handle(String name, String value)
				{
					switch (attributeNames.indexOf(name))
					{
						case 0:
							BooleanValueElement2.this.value = XmlConvert.parseBoolean(value);
							return true;
						default:
							return false;
					}
				}

			});
		skipElement(reader);
	}

	public BooleanValueElement2()
	{
		resetValue();
	}

	private void resetValue()
	{
		this.value = false;
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);
		// val is written only when true, as "1"; a false value gives a bare element, which reads
		// back as false.
		if (this.value)
		{
			writer.writeAttributeUri("val", (this.value) ? "1" : "0");
		}

		writer.writeEndElement();
	}

	public final boolean getValue()
	{
		return value;
	}
}
