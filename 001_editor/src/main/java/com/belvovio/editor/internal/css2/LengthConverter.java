/*
 * Converts SVG/CSS length strings into pixel floats. A string is parsed into an SvgLength, its
 * number is scaled by a factor chosen from its unit code, and the result is stored in lengthCache
 * under the raw string. Percentages resolve against a font size in parseLengthWithBase. In
 * computeLength they resolve against an explicit base size, or else against the containerWidth and
 * containerHeight fields, which callers must set before parsing percentages. Unit code 3 reads the
 * owner node's font-size attribute by calling parseLength again.
 */
package com.belvovio.editor.internal.css2;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.internal.metrics.UnitConverter;
import com.belvovio.editor.internal.svg2.SvgSettings;
import com.belvovio.editor.internal.svgdom.SvgNode;
import com.belvovio.editor.internal.svg.attributes2.SvgLength;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.globalization.MathHelper;

public class LengthConverter
{
	/**
	 * Keyed by the raw string alone, so a repeated string returns its first result whatever
	 * propName, owner, base size or fontSize a later call passes.
	 */
	private final Dictionary<String, Float> lengthCache = new Dictionary<String, Float>();
	/**
	 * Membership of propName in these three lists picks the axis a percentage is measured against
	 * in computeLength.
	 */
	private final List<String> horizontalPercentProps = new List<String>(ArrayHelper2.toEnumerable(new String[]{"", "", "", "", "", ""}));
	private final List<String> verticalPercentProps = new List<String>(ArrayHelper2.toEnumerable(new String[]{"", "", "", "", "", ""}));
	private final List<String> diagonalPercentProps = new List<String>(ArrayHelper2.toEnumerable(new String[]{""}));
	private float containerWidth = 0.0f;
	private float containerHeight = 0.0f;
	
	/**
	 * Only the value 1 has an effect: any parsed value with magnitude at most 1 is then
	 * reinterpreted as a percentage.
	 */
	public int relativeMode;
	
	public static float getDpi()
	{
		return (float) UnitConverter.pointsPerInch;
	}
	
	/**
	 * Ratio of getDpi to 96; for example, a getDpi of 144 gives 1.5, which toPixels applies to
	 * unit codes 1 and 5.
	 */
	public static float getDpiScale()
	{
		return getDpi() / 96.0f;
	}
	
	public static float getInverseDpiScale()
	{
		return 96.0f / getDpi();
	}

	
	public final float getContainerWidth()
	{
		return containerWidth;
	}
	public final void setContainerWidth(float value)
	{
		containerWidth = value;
	}
	public final float getContainerHeight()
	{
		return containerHeight;
	}
	public final void setContainerHeight(float value)
	{
		containerHeight = value;
	}

	/**
	 * Passes an empty base size, so percentages fall back to the container dimensions.
	 */
	public final float parseLength(String value, String propName, SvgNode owner)
	{
		return parseLength(value, propName, owner, SizeF2.empty.copy());
	}

	public final float toPixels(float input)
	{
		return input * getDpiScale();
	}

	public final float parseLengthWithBase(String value, SvgNode owner, float fontSize)
	{
		Float[] out = {0.0f};
		boolean wValue = lengthCache.tryGetValue(value, out);
		float lengthValue = out[0];
		if (wValue)
		{
			return lengthValue;
		}
		SvgLength length = SvgLength.parse(value, SvgLength.createUserUnits(0.0f));
		try
		{
			float v = length.getValue();
			// in relative mode, small values are treated as fractions and turned into percentages
			if (MathHelper.abs(v) <= 1.0f && relativeMode == 1)
			{
				v *= 100.0f;
				length.setValue(v);
				length.setUnit(2);
			}

			switch (length.getUnit())
			{
				case 1:
				case 5:
					v = toPixels(v);
					break;
				case 2:
					// Percentages scale the given font size: 150 with fontSize 12 gives 12 * 1.5 =
					// 18.
					v = fontSize * (v / 100.0f);
					break;
				case 3:
					{
						// Stays 1 when there is no owner or it has no font-size attribute, leaving
						// the number unscaled.
						float dist = 1f;
						if (owner != null)
						{
							if (owner.attributes.hasAttribute("font-size"))
							{
								dist = parseLength(owner.attributes.getAttribute("font-size"), "font-size", owner);
							}
						}
						v *= dist;
						break;
					}
				case 4:
					v /= 4.30554f;
					break;
				case 6:
					// If getDpi returned 96, a value of 2.54 here would become 96.
					v *= (getDpi() / 2.54f);
					break;
				case 7:
					v *= (getDpi() / 25.4f);
					break;
				case 8:
					v *= (getDpi());
					break;
				case 9:
					v = ((v / 72.0f) * getDpi());
					break;
				case 10:
					v = (((v * 12.0f) / 72.0f) * getDpi());
					break;
			}
	
			lengthValue = v;
		}
		catch (RuntimeException ex)
		{
			// With swallowErrors set, a failed conversion yields 0, which is then cached like any
			// non-percentage result.
			if (!SvgSettings.swallowErrors)
			{
				throw ex;
			}
			else
				lengthValue = 0.0f;
		}

		// percentages depend on the base size, so they are not cached
		if (length.getUnit() != 2)
		{
			lengthCache.addItem(value, (float)lengthValue);
		}

		return lengthValue;
	}

	public final float parseLength(String value, String propName, SvgNode owner, SizeF2 baseDimension)
	{
		Float[] out = {0.0f};
		boolean wValue = lengthCache.tryGetValue(value, out);
		float lengthValue = out[0];
		if (wValue)
		{
			return lengthValue;
		}
		SvgLength length = SvgLength.parse(value, SvgLength.createUserUnits(0.0f));
		float computedLength = computeLength(length, propName, owner, baseDimension.copy());

		// computeLength may already have rewritten the unit to 2 in relative mode, so such values
		// also skip the cache.
		if (length.getUnit() != 2)
		{
			lengthCache.addItem(value, (float)computedLength);
		}

		return computedLength;
	}

	public final float computeLength(SvgLength length, String propName, SvgNode owner, SizeF2 baseDimension)
	{
		try
		{
			float v = length.getValue();

			// Example: with relativeMode 1, a value of 0.25 becomes 25 with unit 2 and takes the
			// percentage branch; 0 and -1 qualify too.
			if (MathHelper.abs(v) <= 1.0f && relativeMode == 1)
			{
				v *= 100.0f;
				length.setValue(v);
				length.setUnit(2);
			}

			switch (length.getUnit())
			{
				case 1:
				case 5:
					v = toPixels(v);
					break;
				case 2:
				{
					// determine which axis we will be measured against
					SizeF2 baseSize = (baseDimension.isEmpty() ?
							new SizeF2(containerWidth, containerHeight) : baseDimension).copy();

					// The three list checks are independent: a name in none of them leaves v as
					// the raw percentage number, and a name in several is scaled once per matching
					// list.
					if (horizontalPercentProps.containsItem(propName))
					{
						v = v * baseSize.getWidth() / 100.0f;
					}

					if (verticalPercentProps.containsItem(propName))
					{
						v = v * baseSize.getHeight() / 100.0f;
					}

					if (diagonalPercentProps.containsItem(propName))
					{
						// Scales by the diagonal divided by the square root of 2: for 300 by 400
						// the diagonal is 500, 500 / 1.414 is about 353.6, so 50 gives about
						// 176.8.
						v = v *
								(float)((MathHelper.sqrt((baseSize.getWidth() * baseSize.getWidth()) +
										(baseSize.getHeight() * baseSize.getHeight())) /
										MathHelper.sqrt(2.0)))
								/ 100.0f;
					}

					break;
				}
				case 3:
				{
					float size = 1f;
					// A font-size property does not read its own font-size attribute, which would
					// repeat the same lookup; its multiplier stays 1.
					if (!"font-size".equals(propName))
					{
						if (owner != null)
						{
							if (owner.attributes.hasAttribute("font-size"))
							{
								size = parseLength(owner.attributes.getAttribute("font-size"), "font-size", owner);
							}
						}
					}

					v *= size;
					break;
				}
				case 4:
					v /= 4.30554f;
					break;
				case 6:
					v *= (getDpi() / 2.54f);
					break;
				case 7:
					v *= (getDpi() / 25.4f);
					break;
				case 8:
					v *= (getDpi());
					break;
				case 9:
					v = ((v / 72.0f) * getDpi());
					break;
				case 10:
					v = (((v * 12.0f) / 72.0f) * getDpi());
					break;
			}

			return v;
		}
		catch (RuntimeException ex)
		{
			if (!SvgSettings.swallowErrors)
			{
				throw ex;
			}
			else
				return 0.0f;
		}
	}

	/**
	 * Example: a height of 200 with percent 25 and vertical true gives 200 / 100 * 25 = 50.
	 */
	public final float percentOf(RectangleF2 rect, float percent, boolean vertical)
	{
		float val;
		float reference;
		reference = (vertical
			? rect.getHeight()
			: rect.getWidth());

		val = reference / 100.0f * percent;

		return val;
	}
}
