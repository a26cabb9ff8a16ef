/*
 * Holds a hue, a saturation and a luminance read from XML attributes and writes them back. It
 * scales between the stored floats and the integer forms in the markup. Hue is stored as the raw
 * value divided by 60000. Saturation and luminance accept either a percent string or an integer
 * that is divided by 1000. Child content is skipped, and a zero component is left out on write
 * because zero is also the default.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class HslColor2 extends TextElementBase
{
	// region Attributes
	private float hue;

	private float saturation;

	private float luminance;
	// endregion

	// region AttributeNames
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("hue", "sat", "lum");
	// endregion

	// region Constructors
	/**
	 Initializes a new instance of the {@link HslColor2} class.
	 */
	public HslColor2(XmlReader2 xmlReader)
	{
		// default initialization

		initDefaults();

		// attribute initialization
		readAttributes(xmlReader, new AttributeHandler()
		{
			@Override
			public boolean handle(String attributeName, String value)
			{
				switch (ATTRIBUTE_NAMES.indexOf(attributeName))
				{
					// region hue
					case 0:
					{
						// For example "5400000" parses to 5400000 / 60000 = 90, and writeElement
						// multiplies by 60000 to give "5400000" again.
						hue = XmlConvert.parseLong(value) / 60000f;

						return true;
					}
					// endregion

					// region sat
					case 1:
					{
						// Both forms land on the same scale: "50%" has its sign stripped and
						// parses to 50, while "50000" divides to 50000 / 1000 = 50.
						saturation = value.charAt(value.length() - 1) == '%' ? (float) XmlConvert
						.parseDouble(StringHelper.substring(value, 0,
						value.length() - 1)) : XmlConvert.parseInt(value) / 1000f;

						return true;
					}
					// endregion

					// region lum
					case 2:
					{
						// Takes the same two forms, with the same scaling, as saturation.
						luminance = value.charAt(value.length() - 1) == '%' ? (float) XmlConvert
						.parseDouble(StringHelper.substring(value, 0,
						value.length() - 1)) : XmlConvert.parseInt(value) / 1000f;

						return true;
					}
					// endregion

					default:
					{
						return false;
					}
				}
			}
		});

		// Only attributes are read; the element's content is passed over so the reader ends past
		// this element.
		skipElement(xmlReader);
	}

	/**
	 Initializes a new instance of the {@link HslColor2} class.
	 */
	public HslColor2()
	{
		// default initialization

		initDefaults();
	}

	// endregion

	// region Defaults
	private void initDefaults()
	{
		hue = 0.0f;

		saturation = 0.0f;

		luminance = 0.0f;
	}

	// endregion

	// region Methods
	@Override
	public void writeElement(String namespace, OoxmlUriWriter xmlWriter,
	String elementName)
	{
		xmlWriter.writeAttributeValue(namespace, elementName,
		/* in */(String) null);

		// The value is rounded after the multiply so a fraction is not simply cut off; 90.5
		// becomes 90.5 * 60000 = 5430000.
		if (hue != 0.0f)
			xmlWriter.writeAttributeUri(
			"hue",
			XmlConvert.formatInt(TypeHelper.toInt(
			Double.valueOf(MathHelper.round(hue * 60000)), 14)));

		// In strict mode the stored float is written with a trailing percent sign. Otherwise it is
		// scaled back by 1000 and rounded, so 50 gives "50000".
		if (saturation != 0.0f)
			if (xmlWriter.useStrictUris)
			{
				xmlWriter.writeAttributeUri(
				"sat",
				StringHelper.concatAll(new String[]{
				XmlConvert.formatFloat(saturation), "%"}));
			}
			else
			{
				xmlWriter.writeAttributeUri(
				"sat",
				XmlConvert.formatInt(TypeHelper.toInt(
				Double.valueOf(MathHelper.round(saturation * 1000)), 14)));
			}

		if (luminance != 0.0f)
			if (xmlWriter.useStrictUris)
			{
				xmlWriter.writeAttributeUri(
				"lum",
				StringHelper.concatAll(new String[]{
				XmlConvert.formatFloat(luminance), "%"}));
			}
			else
			{
				xmlWriter.writeAttributeUri(
				"lum",
				XmlConvert.formatInt(TypeHelper.toInt(
				Double.valueOf(MathHelper.round(luminance * 1000)), 14)));
			}

		xmlWriter.writeEndElement();
	}

	// endregion

	// region Properties
	/**
	 Gets or sets the hue value. 
	 */
	public final float getHue()
	{
		return this.hue;
	}

	public final void setHue(float value)
	{
		hue = value;
	}

	/**
	 Gets or sets the saturation value. 
	 */
	public final float getSaturation()
	{
		return this.saturation;
	}

	public final void setSaturation(float value)
	{
		saturation = value;
	}

	/**
	 Gets or sets the luminance value. 
	 */
	public final float getLuminance()
	{
		return this.luminance;
	}

	public final void setLuminance(float value)
	{
		luminance = value;
	}
	// endregion
}
