package com.belvovio.editor.internal.shapes2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Corner radii of a rounded rectangle.
 */
public final class CornerRadii
{

	/**
	 * Key for the radii.
	 */
	public static final String RADII = "radii";

	/**
	 * Version key.
	 */
	public static final String UNIT_VALUE_QUAD_VERSION = "unitValueQuadVersion";

	/**
	 * Key for top left.
	 */
	public static final String TOP_LEFT = "topLeft";

	/**
	 * Key for top right.
	 */
	public static final String TOP_RIGHT = "topRight";

	/**
	 * Key for bottom right.
	 */
	public static final String BOTTOM_RIGHT = "bottomRight";

	/**
	 * Key for bottom left.
	 */
	public static final String BOTTOM_LEFT = "bottomLeft";

	/**
	 * Gets or sets top left corner radius.
	 */

	private double topLeft;

	public final double getTopLeft()
	{
		return topLeft;
	}

	public final void setTopLeft(double value)
	{
		topLeft = value;
	}

	/**
	 * Gets or sets top right corner radius.
	 */
	private double topRight;

	public final double getTopRight()
	{
		return topRight;
	}

	public final void setTopRight(double value)
	{
		topRight = value;
	}

	/**
	 * Gets or sets bottom right corner radius.
	 */
	private double bottomRight;

	public final double getBottomRight()
	{
		return bottomRight;
	}

	public final void setBottomRight(double value)
	{
		bottomRight = value;
	}

	/**
	 * Gets or sets bottom left corner radius.
	 */
	private double bottomLeft;

	public final double getBottomLeft()
	{
		return bottomLeft;
	}

	public final void setBottomLeft(double value)
	{
		bottomLeft = value;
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

	/**
	 * Returns the radii as a rectangle: top left, top right, bottom right and bottom left as left, top, right and bottom.
	 */
	public final Rectangle toRectangle()
	{
		// The rectangle only carries four values. Radii 2, 3, 4 and 5 become left 2, top 3, right
		// 4 and bottom 5, so its width and height mean nothing as geometry. Each radius is rounded
		// separately.
		return Rectangle.fromLeftTopRightBottom(
				TypeHelper.toInt(MathUtils.round(this.getTopLeft())),
				TypeHelper.toInt(MathUtils.round(this.getTopRight())),
				TypeHelper.toInt(MathUtils.round(this.getBottomRight())),
				TypeHelper.toInt(MathUtils.round(this.getBottomLeft())));
	}

	/**
	 * This reads the fields back in the same order toRectangle writes them, so the two stay
	 * inverse up to rounding. Index is left as it is.
	 */
	public final void setBounds(Rectangle value)
	{
		this.setTopLeft((double)value.getLeft());
		this.setTopRight((double)value.getTop());
		this.setBottomRight((double)value.getRight());
		this.setBottomLeft((double)value.getBottom());
	}
}
