/*
 * Holds a shape transform with scale, skew and translation, read from the "sx", "sy", "kx", "ky",
 * "tx" and "ty" attributes into working units and converted back on write. Defaults are a scale of
 * 100 with no skew or translation, and each attribute is written only when its value differs from
 * that default. The writer's useStrictUris flag decides whether scale is written as a percent
 * string or as an integer in thousandths.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Shape transform.
 */
public class TransformElement extends TextElementBase {
	/**
	 * Scale is kept in percent, and 100 is the unscaled default that is never written.
	 */
	private float scaleX;
	private float scaleY;
	private float skewX;
	private float skewY;
	private double translateX;
	private double translateY;

	private static final NameIndex attributeNames = new NameIndex("sx", "sy", "kx", "ky", "tx", "ty");

	public TransformElement(XmlReader2 reader)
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
						// A trailing '%' means the number is already a percent, so "50%" gives 50,
						// while a plain value is in thousandths, so "50000" also gives 50.
						scaleX = value.charAt(value.length() - 1) == '%'
								? (float) XmlConvert.toDouble(StringHelper.substring(value, 0, value.length() - 1))
								: XmlConvert.toFloat(value) / 1000.0f;
						return true;
					case 1:
						scaleY = value.charAt(value.length() - 1) == '%'
								? (float) XmlConvert.toDouble(StringHelper.substring(value, 0, value.length() - 1))
								: XmlConvert.toFloat(value) / 1000.0f;
						return true;
					case 2:
						// Skew values are divided by 60000, so 5400000 becomes 90.
						skewX = XmlConvert.toInt(value) / 60000.0f;
						return true;
					case 3:
						skewY = XmlConvert.toInt(value) / 60000.0f;
						return true;
					case 4:
						// Translation is divided by 12700, so 25400 becomes 2.
						translateX = XmlConvert.toDouble(value) / 12700.0;
						return true;
					case 5:
						translateY = XmlConvert.toDouble(value) / 12700.0;
						return true;
				}
				return false;
			}
		});
		skipElement(reader);
	}

	public TransformElement()
	{
		initDefaults();
	}

	private void initDefaults()
	{
		scaleX = 100;
		scaleY = 100;
		skewX = 0;
		skewY = 0;
		translateX = 0;
		translateY = 0;
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);
		if (scaleX != 100)
		{
			// In strict mode a scale of 50 is written as "50%", and otherwise it is rounded as 50
			// × 1000 = 50000 and written as an integer.
			if (writer.useStrictUris)
				writer.writeAttributeUri("sx", StringHelper.concat(new String[] { XmlConvert.toString(scaleX), "%" }));
			else
				writer.writeAttributeUri("sx", XmlConvert.toString(TypeHelper.toInt(Double.valueOf(MathHelper.round(scaleX * 1000.0f)), 14)));
		}
		if (scaleY != 100)
		{
			if (writer.useStrictUris)
				writer.writeAttributeUri("sy", StringHelper.concat(new String[] { XmlConvert.toString(scaleY), "%" }));
			else
				writer.writeAttributeUri("sy", XmlConvert.toString(TypeHelper.toInt(Double.valueOf(MathHelper.round(scaleY * 1000.0f)), 14)));
		}
		if (skewX != 0)
		{
			// Skew is multiplied back by 60000 and rounded, so 90 is written as 5400000.
			writer.writeAttributeUri("kx", XmlConvert.toString(TypeHelper.toInt(Double.valueOf(MathHelper.round(skewX * 60000.0f)), 14)));
		}
		if (skewY != 0)
		{
			writer.writeAttributeUri("ky", XmlConvert.toString(TypeHelper.toInt(Double.valueOf(MathHelper.round(skewY * 60000.0f)), 14)));
		}
		if (translateX != 0)
			writer.writeAttributeUri("tx", XmlConvert.toString(TypeHelper.toLong(Double.valueOf(MathHelper.round(translateX * 12700.0)), 14)));
		if (translateY != 0)
			writer.writeAttributeUri("ty", XmlConvert.toString(TypeHelper.toLong(Double.valueOf(MathHelper.round(translateY * 12700.0)), 14)));
		writer.endElement();
	}
}
