/*
 * Stores the "z" attribute as a double by dividing the parsed number by 12700 on reading and
 * multiplying by 12700 on writing, so z="25400" reads as 2.0 and 2.0 writes as 25400.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class MeasureElement extends TextElementBase
{
	private double value;

	private static final NameIndex attributeNames = new NameIndex(
			"z");
	public MeasureElement(XmlReader2 reader)
	{
		this.resetValue();
		this.readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				switch (attributeNames.indexOf(name))
				{
					case 0:
						MeasureElement.this.value = XmlConvert.toDouble(value) / 12700.0;
						return true;
					default:
						return false;
				}
			}
		});
		this.skipElement(reader);
	}

	public MeasureElement()
	{
		this.resetValue();
	}

	private void resetValue()
	{
		this.value = 0.0D;
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String name)
	{
		writer.writeAttributeValue(prefix, name, null);
		// A value of exactly 0 is treated as the default and left out; otherwise the product is
		// rounded before the long conversion, so 0.5 writes 6350 and a product of 19050.4 writes
		// 19050.
		if (this.value != 0.0D)
			writer.writeAttributeUri("z", XmlConvert.toString(TypeHelper.toLong(MathHelper.round(this.value * 12700.0D), 14)));
		writer.writeEndElement();
	}

	public final double getValue()
	{
		return this.value;
	}

	public final void setValue(double value)
	{
		this.value = value;
	}
}
