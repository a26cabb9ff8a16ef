/*
 * Holds one corner radius read from the rad attribute. The value is kept in memory divided by
 * 12700 and multiplied back on write. The reading constructor sets the default before attributes
 * are applied, so a missing rad leaves the radius at 0.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class CornerRadius extends TextElementBase
{
	private double radius;

	private static final NameIndex attributeNames = new NameIndex(new String[] {"rad"});

	public CornerRadius(final XmlReader2 reader)
	{
		initDefaults();
		readAttributes(reader,new AttributeHandler()
		{
			@Override
			public boolean handle(String attributeName, String value)
			{
				// Any name other than rad falls through and returns false, so readAttributes gets
				// it back unhandled.
				switch (attributeNames.indexOf(attributeName))
				{
					case 0:
					{
						// the attribute value is scaled down by 12700 when read and back up when written
						radius = XmlConvert.parseDouble(value) / 12700d;
						return true;
					}

				}
				return false;

			}
		});
		skipElement(reader);
	}

	public CornerRadius()
	{
		initDefaults();
	}

	private void initDefaults()
	{
		radius = 0;
	}


	@Override
	public void writeElement(String schemaUri, OoxmlUriWriter writer, String elementName)
	{
		writer.writeAttributeValue(schemaUri, elementName, null);

		// A zero radius is left out, so rad="0" and a missing rad are written back the same way.
		// For example, rad="25400" gives a radius of 2.0, which is written as round(2.0 × 12700) =
		// 25400.
		if (radius != 0)
			writer.writeAttributeUri("rad", XmlConvert.toXmlString(TypeHelper.toLong(MathHelper.round(radius * 12700d),14)));

		writer.writeEndElement();
	}

}
