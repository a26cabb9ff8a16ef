/*
 * UnitRectangle keeps a rectangle as four double edges plus a shape index, with string constants
 * naming its keys. toRectangle rounds the edges into an integer Rectangle, and setBounds copies an
 * integer Rectangle's edges back as doubles. Width and height are derived from the edges on each
 * call rather than stored.
 */
package com.belvovio.editor.internal.shapes2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Rectangle with double coordinates.
 */
public final class UnitRectangle
{
	/**
	 * Key for unit shape size.
	 */
	public static final String UNIT_RECT = "unitRect";

	/**
	 * Version key.
	 */
	public static final String UNIT_VALUE_QUAD_VERSION = "unitValueQuadVersion";

	/**
	 * Key for top.
	 */
	public static final String TOP = "Top ";

	/**
	 * Key for left.
	 */
	public static final String LEFT = "Left";

	/**
	 * Key for bottom.
	 */
	public static final String BOTTOM = "Btom";

	/**
	 * Key for right.
	 */
	public static final String RIGHT = "Rght";


	/**
	 * Gets or sets left.
	 */
	private double left;
	public final double getLeft()
	{
		return left;
	}
	public final void setLeft(double value)
	{
		left = value;
	}

	/**
	 * Top coordinate.
	 */
	private double top;
	public final double getTop()
	{
		return top;
	}
	public final void setTop(double value)
	{
		top = value;
	}

	/**
	 * Right coordinate.
	 */
	private double right;
	public final double getRight()
	{
		return right;
	}
	public final void setRight(double value)
	{
		right = value;
	}

	/**
	 * Bottom coordinate.
	 */
	private double bottom;
	public final double getBottom()
	{
		return bottom;
	}
	public final void setBottom(double value)
	{
		bottom = value;
	}

	/**
	 * Shape index.
	 */
	private int index;
	public final int getIndex()
	{
		return index;
	}
	public final void setIndex(int value)
	{
		index = value;
	}

	public final Rectangle toRectangle()
	{
		// Each edge is rounded on its own, so the integer width comes from rounded edges rather
		// than from rounding getWidth.
		return Rectangle.fromLeftTopRightBottom(
				TypeHelper.toInt(MathUtils.round(this.getLeft())),
				TypeHelper.toInt(MathUtils.round(this.getTop())),
				TypeHelper.toInt(MathUtils.round(this.getRight())),
				TypeHelper.toInt(MathUtils.round(this.getBottom())));
	}

	/**
	 * Overwrites all four edges but leaves the index unchanged.
	 */
	public final void setBounds(Rectangle value)
	{
		this.setLeft(value.getLeft());
		this.setTop((double)value.getTop());
		this.setRight((double)value.getRight());
		this.setBottom((double)value.getBottom());
	}

	/**
	 * Not normalized: if right is less than left, the width is negative, e.g. left 5 and right 2
	 * give -3.
	 */
	public final double getWidth()
	{
		return getRight() - getLeft();
	}

	/**
	 * Also not normalized, so a bottom above the top gives a negative height.
	 */
	public final double getHeight()
	{
		return getBottom() - getTop();
	}
}
