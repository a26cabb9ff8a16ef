/*
 * Translates numeric codes into the text names used for underline, horizontal alignment, vertical
 * alignment and border line style. Four static maps are filled once in the static initializer and
 * only read afterwards by the four getters. Each getter looks up the code and falls back to a
 * fixed default name when the code has no entry, so callers never receive null.
 */
package com.belvovio.editor.internal.layout4;

import java.util.HashMap;

/**
 * Maps numeric codes to underline, alignment and border style names.
 */
final class StyleNameMaps
{
	/**
	 * Underline codes run from 0 to 4, with the accounting variants at 3 and 4 after single and
	 * double.
	 */
	private static HashMap<Integer, String> underlineNames;
	private static HashMap<Integer, String> horizontalAlignNames;
	/**
	 * Vertical codes run from 0 to 4 in the order bottom, center, top, justify, distributed.
	 */
	private static HashMap<Integer, String> verticalAlignNames;
	/**
	 * Border codes run from 0 to 13 without gaps; "double" here is code 12, kept apart from the
	 * underline map's code 2.
	 */
	private static HashMap<Integer, String> borderStyleNames;

	/**
	 * Runs once when the class is first used, so every getter sees fully filled maps.
	 */
	static
	{
		{
			underlineNames = new HashMap<Integer, String>();
			horizontalAlignNames = new HashMap<Integer, String>();
			verticalAlignNames = new HashMap<Integer, String>();
			borderStyleNames = new HashMap<Integer, String>();
		}
		com.belvovio.editor.internal.support.internal.MapUtil.put(underlineNames, Integer.valueOf(2), "double");
		com.belvovio.editor.internal.support.internal.MapUtil.put(underlineNames, Integer.valueOf(4), "doubleAccounting");
		com.belvovio.editor.internal.support.internal.MapUtil.put(underlineNames, Integer.valueOf(0), "none");
		com.belvovio.editor.internal.support.internal.MapUtil.put(underlineNames, Integer.valueOf(1), "single");
		com.belvovio.editor.internal.support.internal.MapUtil.put(underlineNames, Integer.valueOf(3), "singleAccounting");

		// Horizontal codes run from 0 to 7 without gaps, with 0 meaning "general".
		com.belvovio.editor.internal.support.internal.MapUtil.put(horizontalAlignNames, Integer.valueOf(2), "center");
		com.belvovio.editor.internal.support.internal.MapUtil.put(horizontalAlignNames, Integer.valueOf(3), "centerContinuous");
		com.belvovio.editor.internal.support.internal.MapUtil.put(horizontalAlignNames, Integer.valueOf(6), "distributed");
		com.belvovio.editor.internal.support.internal.MapUtil.put(horizontalAlignNames, Integer.valueOf(7), "fill");
		com.belvovio.editor.internal.support.internal.MapUtil.put(horizontalAlignNames, Integer.valueOf(0), "general");
		com.belvovio.editor.internal.support.internal.MapUtil.put(horizontalAlignNames, Integer.valueOf(5), "justify");
		com.belvovio.editor.internal.support.internal.MapUtil.put(horizontalAlignNames, Integer.valueOf(1), "left");
		com.belvovio.editor.internal.support.internal.MapUtil.put(horizontalAlignNames, Integer.valueOf(4), "right");

		com.belvovio.editor.internal.support.internal.MapUtil.put(verticalAlignNames, Integer.valueOf(0), "bottom");
		com.belvovio.editor.internal.support.internal.MapUtil.put(verticalAlignNames, Integer.valueOf(1), "center");
		com.belvovio.editor.internal.support.internal.MapUtil.put(verticalAlignNames, Integer.valueOf(4), "distributed");
		com.belvovio.editor.internal.support.internal.MapUtil.put(verticalAlignNames, Integer.valueOf(3), "justify");
		com.belvovio.editor.internal.support.internal.MapUtil.put(verticalAlignNames, Integer.valueOf(2), "top");

		com.belvovio.editor.internal.support.internal.MapUtil.put(borderStyleNames, Integer.valueOf(4), "dashDot");
		com.belvovio.editor.internal.support.internal.MapUtil.put(borderStyleNames, Integer.valueOf(7), "dashDotDot");
		com.belvovio.editor.internal.support.internal.MapUtil.put(borderStyleNames, Integer.valueOf(9), "dashed");
		com.belvovio.editor.internal.support.internal.MapUtil.put(borderStyleNames, Integer.valueOf(11), "dotted");
		com.belvovio.editor.internal.support.internal.MapUtil.put(borderStyleNames, Integer.valueOf(12), "double");
		com.belvovio.editor.internal.support.internal.MapUtil.put(borderStyleNames, Integer.valueOf(13), "hair");
		com.belvovio.editor.internal.support.internal.MapUtil.put(borderStyleNames, Integer.valueOf(2), "medium");
		com.belvovio.editor.internal.support.internal.MapUtil.put(borderStyleNames, Integer.valueOf(5), "mediumDashDot");
		com.belvovio.editor.internal.support.internal.MapUtil.put(borderStyleNames, Integer.valueOf(8), "mediumDashDotDot");
		com.belvovio.editor.internal.support.internal.MapUtil.put(borderStyleNames, Integer.valueOf(10), "mediumDashed");
		com.belvovio.editor.internal.support.internal.MapUtil.put(borderStyleNames, Integer.valueOf(0), "none");
		com.belvovio.editor.internal.support.internal.MapUtil.put(borderStyleNames, Integer.valueOf(6), "slantDashDot");
		com.belvovio.editor.internal.support.internal.MapUtil.put(borderStyleNames, Integer.valueOf(3), "thick");
		com.belvovio.editor.internal.support.internal.MapUtil.put(borderStyleNames, Integer.valueOf(1), "thin");
	}

	/**
	 * Gets the name of a style for an underline tag.
	 */
	static String getUnderlineName(int tag)
	{
		String style;
		// The int tag is boxed to Integer to match the Integer.valueOf keys; for example tag 4
		// gives "doubleAccounting", while tag 9 has no entry and gives "none".
		if ((style = underlineNames.get(tag)) != null)
			return style;
		return "none";
	}

	/**
	 * Gets the name of a style for a horizontal align name.
	 */
	static String getHorizontalAlignName(int tag)
	{
		String style;
		if ((style = horizontalAlignNames.get(tag)) != null)
			return style;
		// Unknown codes such as 8 or -1 fall back to "general", the same name that code 0 maps to.
		return "general";
	}

	/**
	 * Gets the name of a style for a vertical align name.
	 */
	static String getVerticalAlignName(int tag)
	{
		String style;
		if ((style = verticalAlignNames.get(tag)) != null)
			return style;
		// Any code outside 0 to 4, for example 5, returns "general".
		return "general";
	}

	/**
	 * Gets the name of a style for a border.
	 */
	static String getBorderStyleName(int tag)
	{
		String style;
		// Example: tag 12 returns "double", while tag 14 has no entry and returns "none", the same
		// name as code 0.
		if ((style = borderStyleNames.get(tag)) != null)
			return style;
		return "none";
	}
}
