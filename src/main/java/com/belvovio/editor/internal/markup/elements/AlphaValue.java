/*
 * Holds an alpha amount, read from an attribute named a and stored as a percentage. It is written
 * back in percent form or in thousandths depending on the writer's strict mode.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class AlphaValue extends TextElementBase
{
	private float percent;

	private static final NameIndex attributeNames = new NameIndex
	(
		"a"
	);

	public AlphaValue(final XmlReader2 reader)
	{
		initDefaults();
		readAttributes
		(
			reader,
			new AttributeHandler()
			{
				@Override
				public boolean handle(final String attrName, final String attrValue)
				{
					switch (attributeNames.indexOf(attrName))
					{
					case 0 /* a */:
						// Two forms are accepted: a trailing % is stripped and the rest is read as
						// the percentage ("50%" gives 50); otherwise the number is taken in
						// thousandths ("50000" gives 50).
						percent = attrValue.charAt(attrValue.length() - 1) == '%' ? (float)XmlConvert.toDouble(StringHelper.substring(attrValue, 0, attrValue.length() - 1)) : XmlConvert.parseFloat(attrValue) / 1000.0F;
						break;
					default:
						return false;
					}
					return true;
				}
			}
		);
		skipElement(reader);
	}

	public AlphaValue()
	{
		initDefaults();
	}

	private void initDefaults()
	{
		// NaN marks an alpha that was never read or set.
		percent = Float.NaN;
	}

	@Override
	public void writeElement(final String prefix, final OoxmlUriWriter writer, final String name)
	{
		writer.writeAttributeValue(prefix, name, null);
		// Strict output appends % to the stored percentage. Otherwise the value is multiplied by
		// 1000 and rounded, so 50 is written as 50000.
		if (writer.useStrictUris)
			writer.writeAttributeUri
			(
				"a",
				StringHelper.concat
				(
					new String[] { XmlConvert.formatFloat(percent), "%" }
				)
			);
		else
			writer.writeAttributeUri
			(
				"a", 
				XmlConvert.toString
				(
					TypeHelper.toInt
					(
						Double.valueOf(MathHelper.round(percent * 1000.0F)),
						14
					)
				)
			);
		writer.writeEndElement();
	}

	public final float getPercent() { return percent; }
	public final void setPercent(final float value) { percent = value; }
}
