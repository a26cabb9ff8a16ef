/*
 * Holds one float that is read from and written to the val attribute, accepting either a number
 * ending in % or an integer scaled by 1000. The value starts at NaN, and writeElement picks the
 * output form from the writer's useStrictUris flag.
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
 * PercentValueType
 */
public class PercentValue2 extends TextElementBase
{
	private float value;

	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("val");

	public PercentValue2(XmlReader2 reader)
	{
		initDefaults();

		readAttributes(reader, new TextElementBase.AttributeHandler() {

			@Override
			public boolean handle(String name, String value)
			{
				switch (ATTRIBUTE_NAMES.indexOf(name))
				{
				case 0:
					// "50%" gives 50.0 by parsing the text before the sign, while "50000" gives
					// 50000 / 1000 = 50.0. An empty value makes charAt(-1) throw.
					PercentValue2.this.value = value.charAt(value.length() - 1) == '%'
							? (float) XmlConvert.toDouble(StringHelper.substring(value, 0, value.length() - 1))
							: XmlConvert.toInt64(value) / 1000.0F;
					return true;

				default:
					return false;
				}
			}

		});

		skipElement(reader);
	}

	public PercentValue2()
	{
		initDefaults();
	}

	private void initDefaults()
	{
		value = Float.NaN;
	}

	@Override
	public void writeElement(String pfx, OoxmlUriWriter writer, String element)
	{
		writer.writeAttributeValue(pfx, element, null);

		// Strict output appends % to the plain number; otherwise the value times 1000 is rounded,
		// so 12.5 becomes 12500.
		if (writer.useStrictUris)
		{
			writer.writeAttributeUri("val", StringHelper.concat(new String[]{XmlConvert.toString(value), "%"}));
		}
		else
		{
			writer.writeAttributeUri("val", XmlConvert.toString(TypeHelper.castToInt32(Double.valueOf(MathHelper.round(value * 1000.0F)), 14)));
		}

		writer.writeEndElement();
	}

	public final float getValue()
	{
		return value;
	}

	public final void setValue(float value)
	{
		this.value = value;
	}
}
