/*
 * Holds three float values read from the lat, lon and rev attributes of one element and writes
 * them back. Each value is stored as the attribute's integer divided by 60000 and written as the
 * value times 60000, rounded. Both constructors start all three values at NaN.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Geographic Location
 */
public class GeoLocation2 extends TextElementBase
{
	private float latitude;

	private float longitude;

	private float revision;

	/**
	 * The position in this index is the case number in the attribute handler: 0 is lat, 1 is lon
	 * and 2 is rev.
	 */
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("lat", "lon", "rev");

	public GeoLocation2(XmlReader2 reader)
	{
		initDefaults();

		readAttributes(reader, new TextElementBase.AttributeHandler() {

			@Override
			public boolean handle(String name, String value)
			{
				switch (ATTRIBUTE_NAMES.indexOf(name))
				{
				case 0:
					// For example lat="3000000" gives 3000000 / 60000 = 50.0, and writing 50.0
					// gives back 3000000.
					latitude = XmlConvert.toInt32(value) / 60000.0F;
					return true;

				case 1:
					longitude = XmlConvert.toInt32(value) / 60000.0F;
					return true;

				case 2:
					revision = XmlConvert.toInt32(value) / 60000.0F;
					return true;

				// Any other attribute name is reported as not handled and leaves the fields
				// unchanged.
				default:
					return false;
				}
			}

		});

		// This runs only after the attributes have been read, while the reader is still positioned
		// on this element.
		skipElement(reader);
	}

	public GeoLocation2()
	{
		initDefaults();
	}

	private void initDefaults()
	{
		// NaN is the starting value of all three fields until an attribute or a setter replaces
		// it.
		latitude = Float.NaN;
		longitude = Float.NaN;
		revision = Float.NaN;
	}

	@Override
	public void writeElement(String pfx, OoxmlUriWriter writer, String element)
	{
		writer.writeAttributeValue(pfx, element, null);

		// All three attributes are written on every call, each scaled by 60000 and rounded, after
		// the element is opened under pfx.
		writer.writeAttributeUri("lat", XmlConvert.toString(TypeHelper.castToInt32(Double.valueOf(MathHelper.round(latitude * 60000.0F)), 14)));
		writer.writeAttributeUri("lon", XmlConvert.toString(TypeHelper.castToInt32(Double.valueOf(MathHelper.round(longitude * 60000.0F)), 14)));
		writer.writeAttributeUri("rev", XmlConvert.toString(TypeHelper.castToInt32(Double.valueOf(MathHelper.round(revision * 60000.0F)), 14)));

		writer.writeEndElement();
	}

	public final float getLatitude()
	{
		return latitude;
	}

	public final void setLatitude(float value)
	{
		latitude = value;
	}

	public final float getLongitude()
	{
		return longitude;
	}

	public final void setLongitude(float value)
	{
		longitude = value;
	}

	public final float getRevision()
	{
		return revision;
	}

	public final void setRevision(float value)
	{
		revision = value;
	}
}
