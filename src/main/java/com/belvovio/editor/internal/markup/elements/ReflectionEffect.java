/*
 * Holds the settings of a reflection effect, reads them from the attributes of one XML element and
 * writes them back. The reader constructor applies initDefaults, converts each recognized
 * attribute to the stored unit, then passes the reader on to skipElement. writeElement emits an
 * attribute only when its field differs from the value initDefaults sets, so a newly built object
 * writes the element with no attributes before finish. Percentages are written as "N%" text or as
 * thousandths depending on the writer's useStrictUris flag, and reading accepts both forms.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class ReflectionEffect extends TextElementBase
{
	private double blurRadius;
	private float startAlpha;
	private float startPos;
	private float endAlpha;
	private float endPos;
	private double distance;
	private float direction;
	private float fadeDirection;
	private float scaleX;
	private float scaleY;
	private float skewX;
	private float skewY;
	private byte alignment;
	private boolean rotateWithShape;

	/**
	 * Computed once from "b"; initDefaults uses it, and writeElement omits algn when alignment
	 * equals it.
	 */
	public static final byte DEFAULT_ALIGNMENT = PositionMapping.parsePosition("b");

	/**
	 * Index order here fixes the case numbers in the reader's switch; writing uses the literal
	 * names instead.
	 */
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
		"blurRad",
		"stA",
		"stPos",
		"endA",
		"endPos",
		"dist",
		"dir",
		"fadeDir",
		"sx",
		"sy",
		"kx",
		"ky",
		"algn",
		"rotWithShape");

	public ReflectionEffect(final XmlReader2 reader)
	{
		// Defaults apply first, so any attribute absent from the markup keeps the value that
		// writeElement treats as default and omits.
		this.initDefaults();
		this.readAttributes(reader, new AttributeHandler()
		{
			// Lengths are stored in points (12700 EMU each), angles in degrees (60000ths in the markup),
			// percentages either as "N%" or in thousandths.
			@Override
			public boolean handle(String name, String value)
			{
				switch (ReflectionEffect.ATTRIBUTE_NAMES.indexOf(name))
				{
					case 0:
						// For example blurRad="63500" gives 5.0 points.
						ReflectionEffect.this.blurRadius = XmlConvert.parseDouble(value) / 12700.0;
						return true;
					case 1:
						// A trailing % keeps the number as a percent, so "50%" gives 50.0; without
						// it the value is thousandths, so "50000" also gives 50.0. An empty value
						// makes charAt(-1) throw StringIndexOutOfBoundsException. The same parsing
						// repeats for stPos, endA, endPos, sx and sy.
						ReflectionEffect.this.startAlpha = 
							value.charAt(value.length() - 1) == '%' ? (float) XmlConvert.parseDouble(StringHelper.substring(value, 0, value.length() - 1)) : XmlConvert.parseFloat(value) / 1000.0F;
						return true;
					case 2:
						ReflectionEffect.this.startPos = 
							value.charAt(value.length() - 1) == '%' ? (float) XmlConvert.parseDouble(StringHelper.substring(value, 0, value.length() - 1)) : XmlConvert.parseFloat(value) / 1000.0F;
						return true;
					case 3:
						ReflectionEffect.this.endAlpha = 
							value.charAt(value.length() - 1) == '%' ? (float) XmlConvert.parseDouble(StringHelper.substring(value, 0, value.length() - 1)) : XmlConvert.parseFloat(value) / 1000.0F;
						return true;
					case 4:
						ReflectionEffect.this.endPos = 
							value.charAt(value.length() - 1) == '%' ? (float) XmlConvert.parseDouble(StringHelper.substring(value, 0, value.length() - 1)) : XmlConvert.parseFloat(value) / 1000.0F;
						return true;
					case 5:
						ReflectionEffect.this.distance = XmlConvert.parseDouble(value) / 12700.0;
						return true;
					case 6:
						// For example "5400000" gives 90.0 degrees; fadeDir, kx and ky use the
						// same division.
						ReflectionEffect.this.direction = XmlConvert.toInt32(value) / 60000.0F;
						return true;
					case 7:
						ReflectionEffect.this.fadeDirection = XmlConvert.toInt32(value) / 60000.0F;
						return true;
					case 8:
						ReflectionEffect.this.scaleX = 
							value.charAt(value.length() - 1) == '%' ? (float) XmlConvert.parseDouble(StringHelper.substring(value, 0, value.length() - 1)) : XmlConvert.parseFloat(value) / 1000.0F;
						return true;
					case 9:
						ReflectionEffect.this.scaleY = 
							value.charAt(value.length() - 1) == '%' ? (float) XmlConvert.parseDouble(StringHelper.substring(value, 0, value.length() - 1)) : XmlConvert.parseFloat(value) / 1000.0F;
						return true;
					case 10:
						ReflectionEffect.this.skewX = XmlConvert.toInt32(value) / 60000.0F;
						return true;
					case 11:
						ReflectionEffect.this.skewY = XmlConvert.toInt32(value) / 60000.0F;
						return true;
					case 12:
						ReflectionEffect.this.alignment = PositionMapping.parsePosition(value);
						return true;
					case 13:
						ReflectionEffect.this.rotateWithShape = XmlConvert.parseBoolean(value);
						return true;
				}

				// Names outside the table return false.
				return false;
			}
		
		});
		// No child element is stored in any field.
		this.skipElement(reader);
	}

	public ReflectionEffect()
	{
		this.initDefaults();
	}

	/**
	 * writeElement compares against these same literals, so a default changed here must be changed
	 * in the matching check there too. Otherwise an unchanged object will write, or fail to omit,
	 * that attribute.
	 */
	private void initDefaults()
	{
		this.blurRadius = 0.0;
		this.startAlpha = 100.0F;
		this.startPos = 0.0F;
		this.endAlpha = 0.0F;
		this.endPos = 100.0F;
		this.distance = 0.0;
		this.direction = 0.0F;
		this.fadeDirection = 90.0F;
		this.scaleX = 100.0F;
		this.scaleY = 100.0F;
		this.skewX = 0.0F;
		this.skewY = 0.0F;
		this.alignment = DEFAULT_ALIGNMENT;
		this.rotateWithShape = true;
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String name)
	{
		// The namespace argument is always null here.
		writer.writeAttributeValue(prefix, name, null);
		// Comparisons are exact, so a blur of 0.00001 points is still written even though 0.127
		// EMU rounds to 0.
		if (this.blurRadius != 0.0)
		{
			writer.writeAttributeUri("blurRad", XmlConvert.format(TypeHelper.toLong(MathHelper.round(this.blurRadius * 12700.0), 14)));
		}

		if (this.startAlpha != 100.0F)
		{
			// With useStrictUris the percent is written as the formatted number followed by %;
			// otherwise it is multiplied by 1000 and rounded, so 35.5 becomes 35500. Both forms
			// read back as 35.5.
			if (writer.useStrictUris)
			{
				writer.writeAttributeUri("stA", StringHelper.concat(new String[]
					{
						XmlConvert.format(this.startAlpha), "%"
					}));
			}
			else
			{
				writer.writeAttributeUri("stA", XmlConvert.format(TypeHelper.toInt(MathHelper.round(this.startAlpha * 1000.0F), 14)));
			}
		}

		if (this.startPos != 0.0F)
		{
			if (writer.useStrictUris)
			{
				writer.writeAttributeUri("stPos", StringHelper.concat(new String[]
					{
						XmlConvert.format(this.startPos), "%"
					}));
			}
			else
			{
				writer.writeAttributeUri("stPos", XmlConvert.format(TypeHelper.toInt(MathHelper.round(this.startPos * 1000.0F), 14)));
			}
		}

		if (this.endAlpha != 0.0F)
		{
			if (writer.useStrictUris)
			{
				writer.writeAttributeUri("endA", StringHelper.concat(new String[]
					{
						XmlConvert.format(this.endAlpha), "%"
					}));
			}
			else
			{
				writer.writeAttributeUri("endA", XmlConvert.format(TypeHelper.toInt(MathHelper.round(this.endAlpha * 1000.0F), 14)));
			}
		}

		if (this.endPos != 100.0F)
		{
			if (writer.useStrictUris)
			{
				writer.writeAttributeUri("endPos", StringHelper.concat(new String[]
					{
						XmlConvert.format(this.endPos), "%"
					}));
			}
			else
			{
				writer.writeAttributeUri("endPos", XmlConvert.format(TypeHelper.toInt(MathHelper.round(this.endPos * 1000.0F), 14)));
			}
		}

		if (this.distance != 0.0)
		{
			// Points back to EMU, so 2.5 becomes 31750.
			writer.writeAttributeUri("dist", XmlConvert.format(TypeHelper.toLong(MathHelper.round(this.distance * 12700.0), 14)));
		}

		if (this.direction != 0.0F)
		{
			// Degrees back to 60000ths, so 45 becomes 2700000; fadeDir below is compared against
			// its own default of 90 rather than 0.
			writer.writeAttributeUri("dir", XmlConvert.format(TypeHelper.toInt(MathHelper.round(this.direction * 60000.0F), 14)));
		}

		if (this.fadeDirection != 90.0F)
		{
			writer.writeAttributeUri("fadeDir", XmlConvert.format(TypeHelper.toInt(MathHelper.round(this.fadeDirection * 60000.0F), 14)));
		}

		if (this.scaleX != 100.0F)
		{
			if (writer.useStrictUris)
			{
				writer.writeAttributeUri("sx", StringHelper.concat(new String[]
					{
						XmlConvert.format(this.scaleX), "%"
					}));
			}
			else
			{
				writer.writeAttributeUri("sx", XmlConvert.format(TypeHelper.toInt(MathHelper.round(this.scaleX * 1000.0F), 14)));
			}
		}

		if (this.scaleY != 100.0F)
		{
			if (writer.useStrictUris)
			{
				writer.writeAttributeUri("sy", StringHelper.concat(new String[]
					{
						XmlConvert.format(this.scaleY), "%"
					}));
			}
			else
			{
				writer.writeAttributeUri("sy", XmlConvert.format(TypeHelper.toInt(MathHelper.round(this.scaleY * 1000.0F), 14)));
			}
		}

		if (this.skewX != 0.0F)
		{
			writer.writeAttributeUri("kx", XmlConvert.format(TypeHelper.toInt(MathHelper.round(this.skewX * 60000.0F), 14)));
		}

		if (this.skewY != 0.0F)
		{
			writer.writeAttributeUri("ky", XmlConvert.format(TypeHelper.toInt(MathHelper.round(this.skewY * 60000.0F), 14)));
		}

		if (this.alignment != DEFAULT_ALIGNMENT)
		{
			writer.writeAttributeUri("algn", PositionMapping.formatPosition(this.alignment));
		}

		// Written only when false, so the emitted value is always "0".
		if (!this.rotateWithShape)
		{
			writer.writeAttributeUri("rotWithShape", this.rotateWithShape ? "1" : "0");
		}

		// Runs after the last attribute; no child element is written.
		writer.finish();
	}

	public final double getBlurRadius()
	{
		return this.blurRadius;
	}

	/**
	 * Points; 0 makes writeElement omit blurRad.
	 */
	public final void setBlurRadius(double value)
	{
		this.blurRadius = value;
	}

	public final float getStartAlpha()
	{
		return this.startAlpha;
	}

	/**
	 * Percent; 100 is the default and is omitted on write.
	 */
	public final void setStartAlpha(float value)
	{
		this.startAlpha = value;
	}

	public final float getStartPos()
	{
		return this.startPos;
	}

	public final void setStartPos(float value)
	{
		this.startPos = value;
	}

	public final float getEndAlpha()
	{
		return this.endAlpha;
	}

	public final void setEndAlpha(float value)
	{
		this.endAlpha = value;
	}

	public final float getEndPos()
	{
		return this.endPos;
	}

	public final void setEndPos(float value)
	{
		this.endPos = value;
	}

	public final double getDistance()
	{
		return this.distance;
	}

	public final void setDistance(double value)
	{
		this.distance = value;
	}

	public final float getDirection()
	{
		return this.direction;
	}

	/**
	 * Degrees; 0 is omitted on write, while setFadeDirection uses 90 as its omitted default.
	 */
	public final void setDirection(float value)
	{
		this.direction = value;
	}

	public final float getFadeDirection()
	{
		return this.fadeDirection;
	}

	public final void setFadeDirection(float value)
	{
		this.fadeDirection = value;
	}

	public final float getScaleX()
	{
		return this.scaleX;
	}

	public final void setScaleX(float value)
	{
		this.scaleX = value;
	}

	public final float getScaleY()
	{
		return this.scaleY;
	}

	public final void setScaleY(float value)
	{
		this.scaleY = value;
	}

	public final float getSkewX()
	{
		return this.skewX;
	}

	public final void setSkewX(float value)
	{
		this.skewX = value;
	}

	public final float getSkewY()
	{
		return this.skewY;
	}

	public final void setSkewY(float value)
	{
		this.skewY = value;
	}

	public final byte getAlignment()
	{
		return this.alignment;
	}

	/**
	 * DEFAULT_ALIGNMENT is omitted on write; other values are written through
	 * PositionMapping.formatPosition.
	 */
	public final void setAlignment(byte value)
	{
		this.alignment = value;
	}

	public final boolean isRotateWithShape()
	{
		return this.rotateWithShape;
	}

	/**
	 * Only false changes the output, adding rotWithShape="0".
	 */
	public final void setRotateWithShape(boolean value)
	{
		this.rotateWithShape = value;
	}
}
