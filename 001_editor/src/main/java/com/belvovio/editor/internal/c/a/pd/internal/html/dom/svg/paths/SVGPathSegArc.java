/*
 * Holds the arc parameters that the absolute and relative arc segment classes share, on top of the
 * end point from SVGPathSegPoint. The constructor stores every value directly and never calls
 * setField. Each setter first asks isChange, and only when that reports a change does it store the
 * value and pass a capitalised field name to setField.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;

/**
 * The fields of an elliptical arc segment, absolute or relative: the end point, radii r1 and r2,
 * x-axis rotation angle (degrees) and the large-arc and sweep flags.
 */
abstract class SVGPathSegArc extends SVGPathSegPoint
{

	/**
	 * pathSegType and the letter come from the subclass: 10 and "A" for the absolute arc, 11 and
	 * "a" for the relative one.
	 */
	SVGPathSegArc(int pathSegType, String pathSegTypeAsLetter, float x, float y, float r1, float r2, float angle, boolean largeArcFlag, boolean sweepFlag)
	{
		super(pathSegType, pathSegTypeAsLetter, x, y);
		this.r1 = r1;
		this.r2 = r2;
		this.angle = angle;
		this.largeArcFlag = largeArcFlag;
		this.sweepFlag = sweepFlag;
	}

	private float r1;

	@DOMNameAttribute(name = "r1")
	public float getR1()
	{
		return r1;
	}

	@DOMNameAttribute(name = "r1")
	public void setR1(float value)
	{
		// This guard is the same in every setter here: if isChange reports no change, r1 keeps its
		// value and setField is not called.
		if (isChange(r1, value))
		{
			r1 = value;
			setField("R1");
		}
	}

	private float r2;

	@DOMNameAttribute(name = "r2")
	public float getR2()
	{
		return r2;
	}

	@DOMNameAttribute(name = "r2")
	public void setR2(float value)
	{
		if (isChange(r2, value))
		{
			r2 = value;
			setField("R2");
		}
	}

	private float angle;

	@DOMNameAttribute(name = "angle")
	public float getAngle()
	{
		return angle;
	}

	@DOMNameAttribute(name = "angle")
	public void setAngle(float value)
	{
		if (isChange(angle, value))
		{
			angle = value;
			setField("Angle");
		}
	}

	private boolean largeArcFlag;

	@DOMNameAttribute(name = "largeArcFlag")
	public boolean getLargeArcFlag()
	{
		return largeArcFlag;
	}

	@DOMNameAttribute(name = "largeArcFlag")
	public void setLargeArcFlag(boolean value)
	{
		if (isChange(largeArcFlag, value))
		{
			largeArcFlag = value;
			setField("LargeArcFlag");
		}
	}

	private boolean sweepFlag;

	@DOMNameAttribute(name = "sweepFlag")
	public boolean getSweepFlag()
	{
		return sweepFlag;
	}

	@DOMNameAttribute(name = "sweepFlag")
	public void setSweepFlag(boolean value)
	{
		if (isChange(sweepFlag, value))
		{
			sweepFlag = value;
			setField("SweepFlag");
		}
	}
}
