/*
 * Holds a width and height, either as plain doubles or backed by two DoubleTag objects. Getters
 * read the tag when one is set and the plain field otherwise, and setters write both, so either
 * source stays current. writeFields adds the tags to a DwgFieldVisitor under a subclass name and
 * zeroes the plain fields, and readFields removes them again. toVector rounds both sides into an
 * Extent2D.
 */
package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.tags.DoubleTag;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Extent2D;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class Point2D2
{
	public static final String SIZE_FORMAT = "{{Width={0}, Height={1}}}";
	private DoubleTag widthValue;
	private DoubleTag heightValue;
	private double width;
	private double height;

	/**
	 * Leaves both tags null, so this instance works only from the plain fields.
	 */
	public Point2D2(double width, double height)
	{
		this.width = width;
		this.height = height;
		this.widthValue = null;
		this.heightValue = null;
	}

	/**
	 * Within this package, integer arguments pick this constructor over the double one. Here the
	 * plain fields stay 0.0 and the values come from the tags.
	 */
	Point2D2(int widthId, int heightId)
	{
		this.widthValue = new DoubleTag(widthId);
		this.heightValue = new DoubleTag(heightId);
	}

	public static Point2D2 of(int widthId, int heightId)
	{
		return new Point2D2(widthId, heightId);
	}

	// Falls back to the plain value when no tag backs this size
	public final double getWidth()
	{
		if (this.widthValue == null) {
			return this.width;
		}
		return this.widthValue.getValue().doubleValue();
	}

	public final void setWidth(double value)
	{
		this.width = value;
		if (this.widthValue != null) {
			this.widthValue.setValue(Double.valueOf(value));
		}
	}

	public final double getHeight()
	{
		if (this.heightValue == null) {
			return this.height;
		}
		return this.heightValue.getValue().doubleValue();
	}

	public final void setHeight(double value)
	{
		this.height = value;
		if (this.heightValue != null) {
			this.heightValue.setValue(Double.valueOf(value));
		}
	}

	public final DoubleTag getWidthValue()
	{
		return this.widthValue;
	}

	public final void setWidthValue(DoubleTag value)
	{
		// The value must be non-null, since its current value is copied into the plain field at
		// once.
		this.widthValue = value;

		this.width = this.widthValue.getValue().doubleValue();
	}

	public final DoubleTag getHeightValue()
	{
		return this.heightValue;
	}

	public final void setHeightValue(DoubleTag value)
	{
		this.heightValue = value;

		this.height = this.heightValue.getValue().doubleValue();
	}

	public final Extent2D toVector()
	{
		return new Extent2D(TypeHelper.toInt(MathUtils.round(getWidth())), TypeHelper.toInt(MathUtils.round(getHeight())));
	}

	@Override
	public String toString()
	{
		return StringHelper.format(CultureInfo2.getDefaultCulture(), "{{Width={0}, Height={1}}}", new Object[] { Double.valueOf(getWidth()), Double.valueOf(getHeight()) });
	}

	public void writeFields(String subclass, DwgFieldVisitor visitor)
	{
		visitor.addProperty(subclass, this.widthValue);
		visitor.addProperty(subclass, this.heightValue);
		// While the tags are set, the getters read the tags, so the zeroed fields do not change
		// what they return.
		this.width = 0.0D;
		this.height = 0.0D;
	}

	public void readFields(String subclass, DwgFieldVisitor visitor)
	{
		visitor.removeProperty(subclass, this.widthValue);
		visitor.removeProperty(subclass, this.heightValue);
	}
}
