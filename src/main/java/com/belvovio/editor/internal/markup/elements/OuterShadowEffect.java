/*
 * Holds one shadow effect element's numeric attributes and optional color child: the reader
 * constructor fills them from XML and writeElement writes them back. Reading divides raw attribute
 * integers into stored values, and writing multiplies and rounds, so a value survives a round
 * trip. Attributes equal to the initFields defaults are left out on write. One name table gives
 * the attribute names indices 0–8 and the color element names 9–14, and the reader constructor,
 * writeElement and createColor all switch on those indices.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class OuterShadowEffect extends TextElementBase
{

	// ctor

    /** 
     Loads element from XML.
     
     @param reader The XmlReader2.
    */
	public OuterShadowEffect(XmlReader2 reader)
	{
		// Defaults are set first, so an attribute missing from the XML keeps the value that
		// writeElement treats as default and omits.
		this.initFields();

		this.readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				// A name with no case here reaches default and returns false, leaving it to
				// readAttributes; this includes the color names at indices 9–14.
				switch (ATTRIBUTE_NAMES.indexOf(name))
				{
					case 0: // blurRad
						// Divides the raw integer by 12700, so blurRad="63500" gives 5.0, and
						// writeElement multiplies by 12700 to get 63500 back.
						blurRadius = (double) (XmlConvert.parseDouble(value) / 12700.0);
						return true;
					case 1: // dist
						distance = (double) (XmlConvert.parseDouble(value) / 12700.0);
						return true;
					case 2: // dir
						// dir="5400000" gives 90.0, and writeElement turns it back into round(90 ×
						// 60000) = 5400000.
						direction = XmlConvert.parseInt(value) / 60000.0f;
						return true;
					case 3: // sx
						// Two input forms are accepted: a trailing percent sign is stripped and
						// the number kept as is ("50%" gives 50.0), otherwise the integer is
						// divided by 1000 ("50000" also gives 50.0); an empty value makes charAt
						// throw.
						scaleX = value.charAt(value.length() - 1) == '%' ? (float) XmlConvert.parseDouble(StringHelper.substring(value, 0, value.length() - 1)) : XmlConvert.parseFloat(value) / 1000.0f;
						return true;
					case 4: // sy
						// Same two forms as sx, for the vertical scale.
						scaleY = value.charAt(value.length() - 1) == '%' ? (float) XmlConvert.parseDouble(StringHelper.substring(value, 0, value.length() - 1)) : XmlConvert.parseFloat(value) / 1000.0f;
						return true;
					case 5: // kx
						// Skews use the same divisor of 60000 as dir.
						skewX = XmlConvert.parseInt(value) / 60000.0f;
						return true;
					case 6: // ky
						skewY = XmlConvert.parseInt(value) / 60000.0f;
						return true;
					case 7: // algn
						alignment = PositionMapping.parsePosition(value);
						return true;
					case 8: // rotWithShape
						rotateWithShape = XmlConvert.parseBool(value);
						return true;
					default:
						return false;
				}
			}
		});

        // Each recognized color child replaces color, so when several are present the last one
        // read is kept.
        this.readChildren(reader, new NodeFilter2()
        {
			@Override
			public boolean accept(XmlReader2 childReader)
			{
				// Lookup goes through the same table as the attributes, so only indices 9–14 are
				// handled here and an attribute name reaches default.
				switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
				{
					case 9: // scrgbClr
						color = new NamedObject("scrgbClr", new RgbColor(reader));
						break;
					case 10: // srgbClr
						color = new NamedObject("srgbClr", new ColorTransform2(reader));
						break;
					case 11: // hslClr
						color = new NamedObject("hslClr", new ColorTransforms(reader));
						break;
					case 12: // sysClr
						color = new NamedObject("sysClr", new ColorValue(reader));
						break;
					case 13: // schemeClr
						color = new NamedObject("schemeClr", new ColorTransformList2(reader));
						break;
					case 14: // prstClr
						color = new NamedObject("prstClr", new ColorTransformList2(reader));
						break;
					default:
						return false;
				}

				return true;
			}
        });

	}

	/** 
     Initializes an new instance of the class.
    */
	public OuterShadowEffect()
	{
		initFields();
	}

	/**
	 * color is not touched here, so it stays null until a color child is read or createColor is
	 * called.
	 */
	private void initFields()
	{

		this.blurRadius = 0;
		this.distance = 0;
		this.direction = 0;
		// writeElement emits sx and sy only when the scale differs from 100, and rotateWithShape
		// starting true means only false is ever written.
		this.scaleX = 100;
		this.scaleY = 100;
		this.skewX = 0;
		this.skewY = 0;
		this.alignment = DEFAULT_ALIGNMENT;
		this.rotateWithShape = true;

	}


    /** 
     Write this element data to XML.
     
     @param name The namespace prefix.
     @param writer The writer.
     @param xmlns The element local name.
    */
	@Override
	public void writeElement(String name, OoxmlUriWriter writer, String xmlns)
	{

		// Attributes are written right after the element opens and before the color child, because
		// attributes must precede child content.
		writer.writeAttributeValue(name, xmlns, null);
		// A zero blur or distance is omitted; blurRadius 5.0 writes "63500".
		if (this.blurRadius != 0)
			writer.writeAttributeUri("blurRad", XmlConvert.toString(TypeHelper.toLong(Double.valueOf(MathHelper.round(this.blurRadius * 12700.0)), 14)));

		if (this.distance != 0)
			writer.writeAttributeUri("dist", XmlConvert.toString(TypeHelper.toLong(Double.valueOf(MathHelper.round(this.distance * 12700.0)), 14)));

		if (this.direction != 0.0f)
			writer.writeAttributeUri("dir", XmlConvert.toString(TypeHelper.toInt(Double.valueOf(MathHelper.round(this.direction * 60000.0f)), 14)));

		if (this.scaleX != 100.0f)
		{
			// useStrictUris selects the percent form: 50.0 writes "50%" when set, otherwise
			// round(50 × 1000) = "50000".
			if (writer.useStrictUris)
			{
				writer.writeAttributeUri("sx", StringHelper.concat(new String[] { XmlConvert.toString(this.scaleX), "%" }));
			}
			else
			{
				writer.writeAttributeUri("sx", XmlConvert.toString(TypeHelper.toInt(Double.valueOf(MathHelper.round(this.scaleX * 1000.0f)), 14)));
			}
		}

		if (this.scaleY != 100.0f)
		{
			if (writer.useStrictUris)
			{
				writer.writeAttributeUri("sy", StringHelper.concat(new String[] { XmlConvert.toString(this.scaleY), "%" }));
			}
			else
			{
				writer.writeAttributeUri("sy", XmlConvert.toString(TypeHelper.toInt(Double.valueOf(MathHelper.round(this.scaleY * 1000.0f)), 14)));
			}
		}

		if (this.skewX != 0.0f)
			writer.writeAttributeUri("kx", XmlConvert.toString(TypeHelper.toInt(Double.valueOf(MathHelper.round(this.skewX * 60000.0f)), 14)));

		if (this.skewY != 0.0f)
			writer.writeAttributeUri("ky", XmlConvert.toString(TypeHelper.toInt(Double.valueOf(MathHelper.round(this.skewY * 60000.0f)), 14)));

		if (this.alignment != DEFAULT_ALIGNMENT)
			writer.writeAttributeUri("algn", PositionMapping.formatPosition(this.alignment));

		// Only false reaches the write, so the output here is always "0".
		if (!this.rotateWithShape)
			writer.writeAttributeUri("rotWithShape", rotateWithShape ? "1" : "0");

		if (this.color != null)
		{
			// Each value class was created to match its name in the reader constructor or
			// createColor, so the cast agrees with the name; a name outside 9–14 writes nothing.
			switch (ATTRIBUTE_NAMES.indexOf(this.color.getName()))
			{
				case 9: // scrgbClr
					((RgbColor) this.color.getValue()).writeElement("a", writer, this.color.getName());
					break;
				case 10: // srgbClr
					((ColorTransform2) this.color.getValue()).writeElement("a", writer, this.color.getName());
					break;
				case 11: // hslClr
					((ColorTransforms) this.color.getValue()).writeElement("a", writer, this.color.getName());
					break;
				case 12: // sysClr
					((ColorValue) this.color.getValue()).writeElement("a", writer, this.color.getName());
					break;
				case 13: // schemeClr
					((ColorTransformList2) this.color.getValue()).writeElement("a", writer, this.color.getName());
					break;
				case 14: // prstClr
					((ColorTransformList2) this.color.getValue()).writeElement("a", writer, this.color.getName());
					break;
				default:
					break;
			}
		}

		// Closes the element opened by writeAttributeValue.
		writer.endElement();

	}

	/** 
     Creates new color element.
     
     @param name The name.
     @return The NamedObject.
    */
	public final NamedObject createColor(String name)
	{
		// Only one color is allowed per effect, so a second call throws even when it passes the
		// same name.
		if (this.color != null)
			throw new Exception("Color already is initialized.");

		// Names outside 9–14, including attribute names such as "dist", reach default and throw.
		switch (ATTRIBUTE_NAMES.indexOf(name))
		{
			case 9: // scrgbClr
				this.color = new NamedObject("scrgbClr", new RgbColor());
				break;
			case 10: // srgbClr
				this.color = new NamedObject("srgbClr", new ColorTransform2());
				break;
			case 11: // hslClr
				this.color = new NamedObject("hslClr", new ColorTransforms());
				break;
			case 12: // sysClr
				this.color = new NamedObject("sysClr", new ColorValue());
				break;
			case 13: // schemeClr
				this.color = new NamedObject("schemeClr", new ColorTransformList2());
				break;
			case 14: // prstClr
				this.color = new NamedObject("prstClr", new ColorTransformList2());
				break;
			default:
				throw new Exception(StringHelper.concat(new String[] { "Wrong element: ", name }));
		}

		// The caller receives the holder and fills in the empty color object it wraps.
		return this.color;
	}

	/** 
     Gets or sets the blur radius.
     
     @return The double.
    */
	public final double getBlurRadius()
	{
		return blurRadius;
	}

	public final void setBlurRadius( double value)
	{
		blurRadius = value;
	}

	/** 
     Gets or sets the distance.
     
     @return The double.
    */
	public final double getDistance()
	{
		return distance;
	}

	public final void setDistance( double value)
	{
		distance = value;
	}

	/** 
     Gets or sets the direction.
     
     @return The float.
    */
	public final float getDirection()
	{
		return direction;
	}

	public final void setDirection( float value)
	{
		direction = value;
	}

	/** 
     Gets or sets the scale X.
     
     @return The float.
    */
	public final float getScaleX()
	{
		return scaleX;
	}

	public final void setScaleX( float value)
	{
		scaleX = value;
	}

	/** 
     Gets or sets the scale y.
     
     @return The float.
    */
	public final float getScaleY()
	{
		return scaleY;
	}

	public final void setScaleY( float value)
	{
		scaleY = value;
	}

	/** 
     Gets or sets the skew x.
     
     @return The float.
    */
	public final float getSkewX()
	{
		return skewX;
	}

	public final void setSkewX( float value)
	{
		skewX = value;
	}

	/** 
     Gets or sets the skew y.
     
     @return The float.
    */
	public final float getSkewY()
	{
		return skewY;
	}

	public final void setSkewY( float value)
	{
		skewY = value;
	}

	/** 
     Gets or sets the alignment.
     
     @return The byte.
    */
	public final byte getAlignment()
	{
		return alignment;
	}

	public final void setAlignment( byte value)
	{
		alignment = value;
	}

	/** 
     Gets or sets a value indicating whether [rotate with shape].
     
     @return true if [rotate with shape]; otherwise, false.
    */
	public final boolean isRotateWithShape()
	{
		return rotateWithShape;
	}

	public final void setRotateWithShape( boolean value)
	{
		rotateWithShape = value;
	}

	/**
	 * Gets the color.
	 * 
	 * @return the color
	 */
	public final NamedObject getColor()
	{
		return color;
	}

	// private

	private double blurRadius;
	private double distance;
	private float direction;
	private float scaleX;
	private float scaleY;
	private float skewX;
	private float skewY;
	private byte alignment;
	private boolean rotateWithShape;
	private NamedObject color;

	/**
	 * Computed once when the class loads; writeElement compares alignment against it and omits a
	 * matching value.
	 */
	public static final byte DEFAULT_ALIGNMENT = PositionMapping.parsePosition("b");

	private static final NameIndex ATTRIBUTE_NAMES;

	static
	{

		// The position of each name sets the case numbers used by three switches, so inserting or
		// reordering names shifts every case after it.
		ATTRIBUTE_NAMES = new NameIndex(
			"blurRad",
			"dist",
			"dir",
			"sx",
			"sy",
			"kx",
			"ky",
			"algn",
			"rotWithShape",
			"scrgbClr",
			"srgbClr",
			"hslClr",
			"sysClr",
			"schemeClr",
			"prstClr"
		);

	}

}
