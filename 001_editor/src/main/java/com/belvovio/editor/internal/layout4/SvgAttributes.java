package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ref.RefBoolean;
import com.belvovio.editor.internal.support.internal.BoundsCalculator;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.Matrix3;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.MatchCollection;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.RegexMatch;
import com.belvovio.editor.internal.support.internal.RegexPattern;
import com.belvovio.editor.internal.support.internal.ShapeElement2;
import com.belvovio.editor.internal.support.internal.ShapeResult;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

import java.util.Iterator;

/**
 * Static helpers that read SVG attributes and style values of an SvgElement, falling back to the
 * caller's default when nothing usable is found.
 */
final class SvgAttributes
{
	static Matrix3 readTransform(SvgRenderContext renderContext, SvgElement element, Matrix3 defaultValue)
	{
		return readTransformAttribute(renderContext, element, "transform", defaultValue);
	}

	static Matrix3 readTransformAttribute(SvgRenderContext renderContext, SvgElement element, String name,
										Matrix3 defaultValue)
	{
		// The parameter name is reused to hold the attribute value; an attribute without text
		// yields defaultValue rather than a parsed matrix.
		if (StringUtils.hasText(name = element.getAttribute(name)))
            return parseTransformList(name, renderContext);
        else
            return defaultValue;
	}

	static double readLengthValue(SvgRenderContext renderContext, SvgElement element, String name, double defaultValue)
	{
		StyleDeclaration declaration = element.getStyle().getEntry(name);
        if (declaration == null)
            return defaultValue;
        
        // Without a render context no unit conversion is possible, so the plain style number is
        // returned.
        if (renderContext == null)
            return readStyleNumber(element, name, defaultValue);
        
        double result;

        CssValue cssValue = declaration.getValue().first();
        // Only type 5 values are read as lengths and converted; any other type is returned as a
        // plain number.
        if (cssValue.getValueType() != 5)
        {
            result = element.getStyle().getDouble(name);
            if (NumberUtil.isNaN(result))
                return defaultValue;

            return result;
        }

        result = element.getStyle().getLengthValue(name);
        if (NumberUtil.isNaN(result))
            return defaultValue;
        
        // Conversion is defined only for the four size names; a length under any other name yields
        // defaultValue.
        switch (unitKeywords.indexOf(name))
        {
            case 0: // "width"
            case 1: // "min-width"
				return renderContext.resolveWidthPercent(result);
            case 2: // "height"
            case 3: // "min-height"
				return renderContext.resolveHeightPercent(result);
            default:
                return defaultValue;
        }
	}
	
	static String readStringAttribute(SvgElement element, String name, String defaultValue)
	{
		String value = element.getAttribute(name);
		if (StringUtils.hasText(value))
			return value;

		return defaultValue;
	}

	/**
	 * Reads a length in points from the specified attribute.
	 */
	static float readFloatLength(SvgRenderContext renderContext, SvgElement element, String name, float defaultValue)
	{
		StringFormatter.checkNotNull(name);

		String value = element.getAttribute(name);
		if (StringUtils.hasText(value))
			return parseLength(value, renderContext, element);

		return defaultValue;
	}

	/**
	 * Parses a percentage or a unitless fraction; sets isPercentage when the value ends with '%'.
	 */
	static float parsePercentage(String s, SvgRenderContext renderContext, float defaultValue, RefBoolean isPercentage)
	{
		// Cleared first so that every return except the '%' branch reports false.
		isPercentage.set(false);
		if (s == null)
			return defaultValue;

		RegexMatch m = lengthPattern.match(s);
		if (m.isSuccess())
		{
			double value = NumberFormatter.parseDouble(m.getGroups().getGroup(1).getValue());
			String units = m.getGroups().getGroup(9).getValue();

			if (Double.isNaN(value))
				value = 0;

			// Unit "ex" matches the pattern but has no case here, so it falls through to
			// defaultValue without a warning.
			switch (unitKeywords.indexOf(units))
			{
				case 4: // "%"
				{
					isPercentage.set(true);
					// For example "50%" returns 0.5.
					return (float) (value / 100.0);
				}

				case 12: // ""
				{
					// A unitless value must lie in [0, 1], with zero and one compared by
					// tolerance: "0.25" returns 0.25, while "2" or "-0.5" breaks out to
					// defaultValue.
					if (!NumberUtil.isZero(value) && !NumberUtil.isEqual(value, 1.0))
					{
						if (!(value > 0 && value < 1))
							break;
					}

					isPercentage.set(false);
					return (float) value;
				}

				case 5: // "px"
				case 6: // "in"
				case 7: // "cm"
				case 8: // "mm"
				case 9: // "pt"
				case 10: // "pc"
				case 11: // "em"
					if (renderContext != null)
						renderContext.warn(16777216, "Unexpected units specified, '%' or no units are expected.");

					return defaultValue;
			}
		}

		return defaultValue;
	}

	/**
	 * Calculates width and height.
	 */
	static void readSize(SvgRenderContext renderContext, SvgElement element)
	{
		// A missing style reads as 0 for each of the four sizes, so actual size is never below
		// zero from defaults alone.
		element.setWidth(readLengthValue(renderContext, element, "width", 0));
		element.setMinWidth(readLengthValue(renderContext, element, "min-width", 0));

		element.setHeight(readLengthValue(renderContext, element, "height", 0));
		element.setMinHeight(readLengthValue(renderContext, element, "min-height", 0));

		// Let's apply min-width and min-height restrictions straight away.
		element.setComputedWidth(Math.max(element.getMinWidth(), element.getWidth()));
		element.setComputedHeight(Math.max(element.getMinHeight(), element.getHeight()));
	}

	static void readViewBox(SvgElement element)
	{
		String text = element.getAttributeValue("viewBox", null);
		if (text == null)
			return;

		// Fewer than four numbers leaves the view box unchanged; numbers past the fourth are
		// ignored.
		float[] values = StyleResolver2.parseFloats(text, true);
		if (values.length < 4)
			return;

		element.setViewBox(new Margins2(values[0], values[1], values[2], values[3]));
	}

	/**
	 * Reads the 'opacity' property and the specified opacity property of the element, both clamped to [0, 1].
	 * Returns the smaller of the two, the one that is set, or NaN when neither is set.
	 * 
	 * @param element
	 * @param name Name of the opacity property, such as "fill-opacity" or "stroke-opacity".
	 */
	static float readOpacity(SvgElement element, String name)
	{
		boolean hasOpacity;

		double opacity = element.getStyle().getStyleNumber("opacity");
		hasOpacity = !NumberUtil.isNaN(opacity);
		if (hasOpacity)
			opacity = NumberUtil.clamp(opacity, 0.0, 1.0);

		boolean hasOpacityFill;

		double opacityFill = element.getStyle().getStyleNumber(name);
		hasOpacityFill = !NumberUtil.isNaN(opacityFill);
		if (hasOpacityFill)
			opacityFill = NumberUtil.clamp(opacityFill, 0.0, 1.0);

		if (hasOpacity && hasOpacityFill)
			return Math.min((float) opacityFill, (float) opacity);
		else if (hasOpacityFill)
			return (float) opacityFill;
		else if (hasOpacity)
			return (float) opacity;
		else
			return Float.NaN;
	}

	/**
	 * Returns true if whitespace should be preserved: the 'white-space' style is "pre" or "pre-wrap",
	 * or the parent's 'space' attribute is "preserve".
	 * 
	 * @param element The element to read value from.
	 * @return whether whitespace is preserved.
	 */
	static boolean isWhitespacePreserved(SvgElement element)
	{
		String whiteSpaceText = element.getStyle().getString("white-space");
		if (StringFormatter.equalsIgnoreCase(whiteSpaceText, "pre", StringComparison2.ORDINAL_IGNORE_CASE) || StringFormatter.equalsIgnoreCase(whiteSpaceText, "pre-wrap", StringComparison2.ORDINAL_IGNORE_CASE))
			return true;

		// Otherwise check the attribute on the parent.
		SvgElement parent = element.getParentElement();
		if (parent == null)
			return false;
		
		// Only the direct parent's 'space' attribute is checked; a missing attribute reads as ""
		// and so never counts as "preserve".
		String value = parent.getAttributeValue("space", "");
		return StringFormatter.equalsIgnoreCase(value, "preserve", StringComparison2.ORDINAL_IGNORE_CASE);
	}

	/**
	 * Returns the number of the named style, or a default value if it is not a number.
	 */
	private static double readStyleNumber(SvgElement element, String name, double defaultValue)
	{
		double result = element.getStyle().getDouble(name);
		if (!NumberUtil.isNaN(result))
			return result;

		return defaultValue;
	}

	private static Matrix3 parseTransformList(String value, SvgRenderContext renderContext)
	{
		// Commands are applied in the order they appear in the text, each combined into m.
		Matrix3 m = new Matrix3();
		MatchCollection matches = transformPattern.findAll(value);
		Iterator iterator = matches.iterator();
		while (iterator.hasNext())
		{
			RegexMatch match = (RegexMatch) iterator.next();
			String name = match.getGroups().getGroup(1).getValue();
			float[] args = StyleResolver2.parseFloats(match.getGroups().getGroup(2).getValue(), false);

			switch (unitKeywords.indexOf(name))
			{
				case 13: // "matrix"
				{
					// Only the translation terms are converted from pixels to points; the first
					// four entries are unitless ratios.
					Matrix3 matrix =
						new Matrix3(args[0], args[1], args[2], args[3],
							(float) MapUtil.pixelToPoint(args[4]),
							(float) MapUtil.pixelToPoint(args[5]));

					m.multiply(matrix, 0);
					break;
				}

				case 14: // "translate"
				{
					float x = (float) ConvertUtil.pixelToPoint(args[0]);
					// A missing 'ty' is taken as 0.
					float y = (float) ConvertUtil.pixelToPoint(args.length > 1 ? args[1] : 0.0);
					m.translate(x, y, 0);
					break;
				}

				case 15: // "scale"
				{
					// A single argument scales both x and y by the same amount.
					m.scale(args[0], args.length > 1 ? args[1] : args[0], 0);
					break;
				}

				case 16: // "rotate"
				{
					// Two arguments match neither form and leave m unchanged.
					if (args.length == 1)
					{
						m.rotate(args[0], 0);
					}
					else if (args.length == 3)
					{
						// Rotation about the point (cx, cy).
						float tx = (float) ConvertUtil.pixelToPoint(args[1]);
						float ty = (float) ConvertUtil.pixelToPoint(args[2]);
						// Translate to the centre, rotate, translate back gives rotation about
						// (cx, cy); the three steps must stay in this order.
						m.translate(tx, ty, 0);
						m.rotate(args[0], 0);
						m.translate(-tx, -ty, 0);
					}
					break;
				}

				case 17: // "skewX"
				{
					// The angle is in degrees and its tangent is the shear factor, e.g. 45 degrees
					// gives 1.
					Matrix3 skewX =
						new Matrix3(1, 0, (float) Math.tan(NumberUtil.toRadians(args[0])), 1, 0, 0);
					m.multiply(skewX, 0);
					break;
				}

				case 18: // "skewY"
				{
					Matrix3 skewY =
						new Matrix3(1, (float) Math.tan(NumberUtil.toRadians(args[0])), 0, 1, 0, 0);

					m.multiply(skewY, 0);
					break;
				}

				default:
					renderContext.warn(16777216, StringFormatter.format("'{0}' is unexpected matrix command and will be ignored", name));
					break;
			}
		}

		return m;
	}
	
	/**
	 * Parses length string value and returns value in points.
	 */
	private static float parseLength(String text, SvgRenderContext renderContext, SvgElement element)
	{
		// Null, or text that does not match the length pattern, yields 0 rather than a default.
		if (text == null)
			return 0;

		RegexMatch m = lengthPattern.match(text);
		if (m.isSuccess())
		{
			double value = NumberFormatter.parseDouble(m.getGroups().getGroup(1).getValue());
			String units = m.getGroups().getGroup(9).getValue();

			if (Double.isNaN(value))
				value = 0;

			switch (unitKeywords.indexOf(units))
			{
				case 11: // "em" - Font size height
					// Without a render context an em value is returned as the bare number.
					if (renderContext != null)
						value *= element.getStyle().getDouble("font-size");
					break;
				case 19: // "ex" Font size x-height
					if (renderContext != null)
						renderContext.warn(65536, "Relative length units are not supported upon reading SVG.");

					// This value is left as is.
					break;
				// Percentages, like ex, are returned as the bare number after the warning.
				case 4: // "%"
					if (renderContext != null)
						renderContext.warn(65536, "Percentage length is not supported upon reading SVG.");
					break;
				case 6: // "in" (inch) - 72 points = 1 inch
					value *= 72.0;
					break;
				case 7: // cm - 1cm = 10mm
					// 2.834645669291339 is 72 / 25.4 points per millimetre; e.g. 1cm = 10mm, about
					// 28.35pt.
					value = value * 10.0 * 2.834645669291339;
					break;
				case 8: // "mm"
					value *= 2.834645669291339;
					break;
				case 10: // "pc" (pica) - 1 pica = 12 points
					value *= 12.0;
					break;
				case 9: // "pt"
					break;
				default: // "px", no units and anything else are pixels
					value = MapUtil.pixelToPoint(value);
					break;
			}

			return (float) value;
		}

		return 0.0f;
	}
	
	/**
	 * Calculates the bounds of a copy of the specified shape.
	 */
	static RectF cloneAndConvert(ShapeResult element) throws Exception
	{
		// Bounds are computed on a copy rather than on element itself.
		BoundsCalculator calc = new BoundsCalculator();
		ShapeResult cloned = new ShapeResult();
		cloned.copyFrom(element);
		return calc.calculate((ShapeElement2) cloned);
	}

	/**
	 * Group 1 is the command name and group 2 its argument text, which cannot contain parentheses;
	 * text between commands is skipped.
	 */
	private static RegexPattern transformPattern = new RegexPattern("(matrix|translate|scale|rotate|skewX|skewY)\\(([^\\(\\)]+)\\)", 0);
	/**
	 * Group 1 is the number, with an optional lowercase exponent and no leading '+'; group 9 is
	 * the unit, empty when absent; whitespace may separate them.
	 */
	private static RegexPattern lengthPattern = new RegexPattern("^(((-?(\\.\\d+))|(-?\\d+(\\.\\d+)?))((e-|e\\+|e)\\d+)?)\\s*(em|ex|px|in|cm|mm|pt|pc|%)?$", 0);
	/**
	 * The case labels in the switches above are positions in this list; inserting or reordering
	 * entries changes which branch each keyword takes.
	 */
	private static final KeywordTable unitKeywords = new KeywordTable("width", "min-width", "height", "min-height", "%",
			"px", "in", "cm", "mm", "pt", "pc", "em", "", "matrix", "translate", "scale", "rotate", "skewX", "skewY", "ex");
}
