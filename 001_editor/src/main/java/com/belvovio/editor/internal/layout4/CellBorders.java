/*
 * Holds the four side borders of a table cell, which are filled one at a time from sprm codes. It
 * answers lookups by side name, gives the widest visible shadowed border, tells whether all sides
 * share one distance value, and returns the first side that is set. The visibility checks treat
 * null, the shared default border and inherited borders as no border.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.StringFormatter;

final class CellBorders
{
	private Border topBorder;
	private Border leftBorder;
	private Border bottomBorder;
	private Border rightBorder;
	private static final KeywordTable sideNames = new KeywordTable("top",
		"left", "bottom", "right");

	/**
	 * Four sprm codes map to each side. Any other code returns false and leaves every side
	 * unchanged. The value is cast to Border, so a value of another type throws
	 * ClassCastException.
	 */
	final boolean setBorderBySprm(int sprm, Object value)
	{
		switch (sprm)
		{
			case 4107:
			case 2140:
			case 1360:
			case 3120:
				leftBorder = (Border)value;
				return true;

			case 4108:
			case 2150:
			case 1370:
			case 3130:
				bottomBorder = (Border)value;
				return true;

			case 4109:
			case 2160:
			case 1380:
			case 3140:
				rightBorder = (Border)value;
				return true;

			case 4106:
			case 2130:
			case 1350:
			case 3110:
				topBorder = (Border)value;
				return true;

			default:
				return false;
		}
	}

	final float getMaxShadowWidth()
	{
		// Starts at -Float.MAX_VALUE, and that is also the result when no side has a visible
		// border with a shadow.
		float result = -3.4028235E38f;
		if (isVisibleBorder(topBorder) && topBorder.getShadow())
			result = Math.max(-3.4028235E38f, topBorder.getRenderWidth());

		if (isVisibleBorder(leftBorder) && leftBorder.getShadow())
			result = Math.max(result, leftBorder.getRenderWidth());

		if (isVisibleBorder(bottomBorder) && bottomBorder.getShadow())
			result = Math.max(result, bottomBorder.getRenderWidth());

		if (isVisibleBorder(rightBorder) && rightBorder.getShadow())
			result = Math.max(result, rightBorder.getRenderWidth());

		return result;
	}

	/**
	 * isNoBorder runs first, so null returns false before isVisible is ever called.
	 */
	static boolean isVisibleBorder(Border border)
	{
		return !isNoBorder(border) && border.isVisible();
	}

	static boolean isNoBorder(Border border)
	{
		return border == null || border.equals(Border.defaultBorder) || border.isInherited();
	}

	/**
	 * Names resolve through the KeywordTable in the order top, left, bottom, right. An index
	 * outside 0..3 throws IllegalStateException naming the side.
	 */
	final Border getBorderBySide(String side)
	{
		switch (sideNames.indexOf(side))
		{
			case 0: // TOP
				return topBorder;
			case 1: // LEFT
				return leftBorder;
			case 2: // BOTTOM
				return bottomBorder;
			case 3: // RIGHT
				return rightBorder;
			default:
				throw new IllegalStateException(StringFormatter.format(
					"Unexpected side value '{0}'", side));
		}
	}

	/**
	 * Adjacent sides are compared pairwise, so true means all four distance values are equal. For
	 * example, top 0 with the other three null passes, because a missing side counts as 0.
	 */
	final boolean hasUniformWidth()
	{
		return sameWidth(topBorder, leftBorder)
			&& sameWidth(leftBorder, bottomBorder)
			&& sameWidth(bottomBorder, rightBorder);
	}

	private static boolean sameWidth(Border border1, Border border2)
	{
		return (border1 == null ? 0 : border1.getRawDistance())
			== (border2 == null ? 0 : border2.getRawDistance());
	}

	/**
	 * Returns the first non-null side in the order top, left, bottom, right, or null when all four
	 * are null. Inherited and default borders still count here.
	 */
	final Border getFirstBorder()
	{
		if (topBorder != null)
			return topBorder;

		if (leftBorder != null)
			return leftBorder;

		if (bottomBorder != null)
			return bottomBorder;

		return (rightBorder != null ? rightBorder : null);
	}
}
