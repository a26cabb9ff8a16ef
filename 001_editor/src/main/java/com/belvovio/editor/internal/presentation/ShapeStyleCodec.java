/*
 * Translates between a CSS-like style string of name:value declarations and a ShapeFrame.
 * parseFrame splits the string with parseStyleDeclarations into a map of lower-cased names. It
 * then reads position, size, rotation and flip into a new frame, which the applyStyle overloads
 * hand to a shape or a control. writeStyle goes the other way, turning an IShapeFrame into a
 * declaration string stored on a markup chart node.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.markup.elements.ChartNodeBase;
import com.belvovio.editor.internal.imaging.util.StyleValueParser;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;

/**
 * Reads and writes the "style" attribute value of shapes and controls.
 */
class ShapeStyleCodec
{
	public static void applyStyle(IShape shape, String style)
	{
		shape.setRawFrame(parseFrame(style));
	}

	public static void applyStyle(IControl control, String style)
	{
		control.setFrame(parseFrame(style));
	}

	public static ShapeFrame parseFrame(String style)
	{
		Dictionary<String, String> values = parseStyleDeclarations(style);

		// A missing declaration reads as 0, not NaN, so a style without width yields a zero-width
		// frame.
		float x = readFloat(values, "left");
		float y = readFloat(values, "top");
		float cx = readFloat(values, "width");
		float cy = readFloat(values, "height");
		float rotation = readRotation(values, "rotation");

		// Flip flags start at -1 and become 1 only for an x or y token; writeStyle tests for
		// exactly 1.
		byte flipH = -1, flipV = -1;
		String flip;
		String[] output = new String[1];
		if (values.tryGetValue("flip", output))
		{
			flip = output[0];
			StyleValueParser parser = new StyleValueParser(flip);
			// Name tokens are read until the parser returns an empty string; "x y" sets both
			// flags, and unknown tokens are ignored.
			while (!"".equals((flip = parser.parseName())))
			{
				if ("x".equals(flip))
				{
					flipH = (byte)1;
				}
				else if ("y".equals(flip))
				{
					flipV = (byte)1;
				}
			}
		}

		ShapeFrame result = new ShapeFrame(x, y, cx, cy, flipH, flipV, rotation);
		return result;
	}

	public static void writeStyle(ChartNodeBase markupChart, IShapeFrame frame)
	{
		// Only non-NaN values are written, in points with invariant formatting; for example x 10,
		// y 20, width 100, height 50 and flipH 1 give
		// "position:absolute;left:10pt;top:20pt;width:100pt;height:50pt;flip: x".
		TextBuilder2 builder = new TextBuilder2("position:absolute");

		if (!SingleUtils.isNaN(frame.getX()))
		{
			builder.appendFormat(";left:{0}pt", new Object[]{XmlConvert.toInvariantString(frame.getX())});
		}

		if (!SingleUtils.isNaN(frame.getY()))
		{
			builder.appendFormat(";top:{0}pt", new Object[]{XmlConvert.toInvariantString(frame.getY())});
		}

		if (!SingleUtils.isNaN(frame.getWidth()))
		{
			builder.appendFormat(";width:{0}pt", new Object[]{XmlConvert.toInvariantString(frame.getWidth())});
		}

		if (!SingleUtils.isNaN(frame.getHeight()))
		{
			builder.appendFormat(";height:{0}pt", new Object[]{XmlConvert.toInvariantString(frame.getHeight())});
		}

		// A zero rotation is left out, and parseFrame reads the missing value back as the same 0.
		if (!SingleUtils.isNaN(frame.getRotation()) && frame.getRotation() != 0.0)
		{
			builder.appendFormat(";rotation:{0}", new Object[]{XmlConvert.toInvariantString(frame.getRotation())});
		}

		if (frame.getFlipH() == (byte)1 || frame.getFlipV() == (byte)1)
		{
			builder.append(";flip:");
			if (frame.getFlipH() == (byte)1)
			{
				builder.append(" x");
			}

			if (frame.getFlipV() == (byte)1)
			{
				builder.append(" y");
			}
		}

		markupChart.setSubtitle(builder.toString());
	}

	public static Dictionary<String, String> parseStyleDeclarations(String style)
	{
		Dictionary<String, String> result = new Dictionary<String, String>();

		// Each iteration consumes one declaration and trims characters up to space around name and
		// value; for example " Left : 5pt ;flip: x y" yields left=5pt and flip=x y.
		for (int i = 0; i < style.length(); ++i)
		{
			while (i < style.length() && style.charAt(i) <= ' ')
			{
				i++;
			}

			// Start of a name. Skip up to ':' or ';'.
			int start = i;
			while (i < style.length() && style.charAt(i) != ':' && style.charAt(i) != ';')
			{
				i++;
			}

			// Empty or wrong name? Skip the ';' and continue.
			if (i >= style.length() || style.charAt(i) == ';')
			{
				++i;
				continue;
			}

			int nameEnd = i;
			// Trim spaces from the right of the name
			while (start < nameEnd && style.charAt(nameEnd - 1) <= ' ')
			{
				nameEnd--;
			}

			// Put i on the first character of the value and skip forward up to ';'.
			++i;
			while (i < style.length() && style.charAt(i) <= ' ')
			{
				i++;
			}

			int valueStart = i;
			while (i < style.length() && style.charAt(i) != ';')
			{
				i++;
			}

			int end = i;
			while (valueStart < end && style.charAt(end - 1) <= ' ')
			{
				end--;
			}

			// Declarations with an empty name or value are dropped; only names are lower-cased,
			// and values keep their case.
			if (start < nameEnd && valueStart < end)
			{
				result.set_Item(StringHelper.toLowerInvariant(StringHelper.substring(style, start, nameEnd - start)),
					StringHelper.substring(style, valueStart, end - valueStart));
			}
		}

		return result;
	}

	/**
	 * A missing name yields 0, and a present value goes through the parser's coordinate reading,
	 * whereas readRotation uses plain float parsing.
	 */
	private static float readFloat(Dictionary<String, String> values, String name)
	{
		float result = 0;
		if (values.containsKey(name))
		{
			StyleValueParser parser = new StyleValueParser(values.get_Item(name));
			result = parser.parseCoordinate();
		}

		return result;
	}

	private static float readRotation(Dictionary<String, String> values, String name)
	{
		float result = 0;
		if (values.containsKey(name))
		{
			StyleValueParser parser = new StyleValueParser(values.get_Item(name));
			result = parser.parseFloat();
		}

		return result;
	}
}
