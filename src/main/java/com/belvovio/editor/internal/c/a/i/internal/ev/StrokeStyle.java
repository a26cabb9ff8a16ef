package com.belvovio.editor.internal.c.a.i.internal.ev;

import com.belvovio.editor.internal.c.a.i.internal.et.LineCap2;
import com.belvovio.editor.internal.c.a.i.internal.et.LineJoin2;

/**
 * @hide
 */
public class StrokeStyle
{
	/**
	 * A dash pattern is a property that specifies the characteristics of dashed lines.
	 */
	private DashPattern dashPattern;

	/**
	 * Specifies the line cap that is to be used in the following drawing operation.
	 */
	private int lineCap;

	/**
	 * Specifies the line join that is to be used in the following drawing operation.
	 */
	private int lineJoin;

	/**
	 * Specifies the width of the following drawn line.
	 */
	private float lineWidth;

	/**
	 * Flatness of curves.
	 */
	private double flatness;

	/**
	 * Miter limit used when stroking.
	 */
	private float miterLimit;

	/**
	 * Initializes a new instance of the <see cref="StrokeStyle"/> class.
	 */
	public StrokeStyle()
	{
		// Line width is left at 0. Caps default to butt and joins to miter.
		this.dashPattern = new DashPattern();
		
		this.lineCap = LineCap2.BUTT;
		this.lineJoin = LineJoin2.MITER;

		// A flatness of 1 and a miter limit of 10 are the defaults that copy() overwrites with the
		// source values.
		this.flatness = 1;
		this.miterLimit = 10;
	}

	public final DashPattern getDashPattern()
	{
		return this.dashPattern;
	}

	public final void setDashPattern(DashPattern value)
	{
		// Stores the reference as given and may be null. TextStyleApplier needs a non-null
		// pattern.
		this.dashPattern = value;
	}

	public final int getLineCap()
	{
		return this.lineCap;
	}

	public final void setLineCap(int value)
	{
		this.lineCap = value;
	}

	public final int getLineJoin()
	{
		return this.lineJoin;
	}

	public final void setLineJoin(int value)
	{
		this.lineJoin = value;
	}

	public final float getLineWidth()
	{
		return this.lineWidth;
	}

	public final void setLineWidth(float value)
	{
		this.lineWidth = value;
	}

	public final double getFlatness()
	{
		return this.flatness;
	}

	public final void setFlatness(double value)
	{
		this.flatness = value;
	}

	public final float getMiterLimit()
	{
		return this.miterLimit;
	}

	public final void setMiterLimit(float value)
	{
		this.miterLimit = value;
	}

	public final StrokeStyle copy()
	{
		StrokeStyle copy = new StrokeStyle();
		// The dash pattern is deep-copied and a null pattern stays null. All other fields are
		// plain values.
		copy.dashPattern = this.dashPattern == null ? null : this.dashPattern.copy();
		copy.lineCap = this.lineCap;
		copy.lineJoin = this.lineJoin;
		copy.lineWidth = this.lineWidth;
		copy.flatness = this.flatness;
		copy.miterLimit = this.miterLimit;

		return copy;
	}
}
