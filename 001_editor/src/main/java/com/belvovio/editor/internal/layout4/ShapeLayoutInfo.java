/*
 * Holds the layout data for one shape: the shape itself, a packed size kept in offset, width,
 * stroke weight, transform, colour rectangles, hidden and behind-text flags, and rotation. The
 * base constructor takes the stroke weight from a Shape and, for VML markup, also takes the width
 * from the shape. The other constructors chain into it and then override offset or width.
 * getRotatedBounds reads offset as a packed size, runs that rectangle through the shape's
 * transform and packs the result again.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.UnitConverter;

final class ShapeLayoutInfo implements Cloneable
{
	private ShapeBase shape;
	private long offset = 0L;
	private float width;
	private PolygonPath transform;
	private boolean hidden;
	private boolean behindText;
	private double strokeWeight;
	private float rotation;

	/**
	 * A null shape throws at once. A shape that is not a Shape keeps a stroke weight of 0.
	 */
	ShapeLayoutInfo(ShapeBase shape)
	{
		if (shape == null)
		{
			throw new NullPointerException("Value cannot be null.\r\nParameter name: " + "shape");
		}

		this.shape = shape;

		/*	Determine stroke weight from the stroke attributes	*/
		Shape s = MapUtil.castOrNull(shape, Shape.class);
		if (s != null)
		{
			this.strokeWeight = s.getStrokeWeight();
		}

		if (shape.getMarkupLanguage() == ShapeMarkupLanguage.VML)
		{
			width = (float)(shape.getWidth());

			// Example: a VML shape with its stroke on and a weight of 0.5 gets a weight of 1. With
			// the stroke off it keeps 0.5.
			if (s != null && s.getStroke().getOn() && s.getStrokeWeight() < 1)
			{
				this.strokeWeight = 1;
			}
		}
	}

	ShapeLayoutInfo(ShapeBase shape, long offset)
	{
		this(shape);
		this.offset = offset;
	}

	/**
	 * Offset is set to 0 here. A width of 0 or less keeps the width from the base constructor,
	 * which is the shape width for VML and 0 otherwise.
	 */
	ShapeLayoutInfo(ShapeBase shape, long offset, float width)
	{
		this(shape, 0);

		if (width > 0)
		{
			this.width = width;
		}
	}

	final float getWidth()
	{
		return this.width;
	}

	private RectF lineColor = RectF.empty();

	public final RectF getLineColor()
	{
		return lineColor;
	}

	public final void setLineColor(RectF value)
	{
		lineColor = value;
	}

	private RectF fillColor = RectF.empty();

	public final RectF getFillColor()
	{
		return fillColor;
	}

	public final void setFillColor(RectF value)
	{
		fillColor = value;
	}

	final ShapeBase getShape()
	{
		return shape;
	}

	final long getOffset()
	{
		return offset;
	}

	final void setOffset(long value)
	{
		offset = value;
	}

	/**
	 * The low 32 bits of offset hold the width as float bits, and UnitConverter.unpackHeight
	 * recovers the height.
	 */
	final long getRotatedBounds()
	{
		// Transform a rectangle of the packed size through the shape and pack the resulting size.
		RectF bounds = getShape().transformBounds(
			new RectF(
				0,
				0,
				Float.intBitsToFloat((int)offset),
				UnitConverter.unpackHeight(offset)));

		return UnitConverter.packSize(bounds.getWidth(), bounds.getHeight());
	}

	final PolygonPath getTransform()
	{
		return transform;
	}

	final void setTransform(PolygonPath value)
	{
		transform = value;
	}

	/**
	 * Whether the wrap type of the shape is 4 or 5.
	 */
	final boolean isFloatingWrap()
	{
		if (usesLegacyMarkup() && (getShape().getAttributes().getWrapType() == 4 || getShape().getAttributes().getWrapType() == 5))
		{
			return true;
		}
		if (!usesLegacyMarkup() &&
			(getShape().getAttributes().getWrapType() == 4 || getShape().getAttributes().getWrapType() == 5))
		{
			return true;
		}
		return false;
	}

	private boolean usesLegacyMarkup()
	{
		if (getShape().getMarkupLanguage() == ShapeMarkupLanguage.VML)
		{
			return true;
		}
		return false;
	}

	final boolean isHidden()
	{
		return hidden;
	}

	final void setHidden(boolean value)
	{
		hidden = value;
	}

	final boolean isBehindText()
	{
		return behindText;
	}

	final void setBehindText(boolean value)
	{
		behindText = value;
	}

	final double getStrokeWeight()
	{
		return strokeWeight;
	}

	final float getRotation()
	{
		return rotation;
	}

	final void setRotation(float value)
	{
		rotation = value;
	}

}
