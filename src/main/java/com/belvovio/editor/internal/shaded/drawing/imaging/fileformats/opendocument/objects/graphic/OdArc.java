/*
 * Holds the data of an arc path command: an arc-to flag, two elliptical quadrant flags, a
 * clockwise flag, and four points. The constructor only forwards the parent to OdGraphicObject.
 */
package com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.i.fileformats.opendocument.OdObject;

public class OdArc extends OdGraphicObject
{
	public OdArc(OdObject parent)
	{
		super(parent);
	}

	public boolean isArcTo()
	{
		return (boolean)this.fieldarcTo;
	}
	public void setArcTo(boolean value)
	{
		this.fieldarcTo = value;
	}

	private boolean fieldarcTo;

	public boolean isEllipticalQundrantX()
	{
		return (boolean)this.fieldellipticalQundrantX;
	}
	public void setEllipticalQundrantX(boolean value)
	{
		this.fieldellipticalQundrantX = value;
	}

	private boolean fieldellipticalQundrantX;

	public boolean isEllipticalQundrantY()
	{
		return (boolean)this.fieldellipticalQundrantY;
	}
	public void setEllipticalQundrantY(boolean value)
	{
		this.fieldellipticalQundrantY = value;
	}

	private boolean fieldellipticalQundrantY;

	public boolean getClockWise()
	{
		return (boolean)this.fieldclockWise;
	}
	public void setClockWise(boolean value)
	{
		this.fieldclockWise = value;
	}

	private boolean fieldclockWise;

	/**
	 * The getter returns Clone() of the field instead of the field reference, and the matching
	 * setter stores Clone() of its argument. The same holds for all four points.
	 */
	public PointF getPoint1()
	{
		return (PointF)this.fieldpoint1.Clone();
	}
	/**
	 * Passing null throws NullPointerException, because Clone() is called on the argument before
	 * anything is stored. The same holds for every point setter here.
	 */
	public void setPoint1(PointF value)
	{
		this.fieldpoint1 = value.Clone();
	}

	/**
	 * Each point field starts as a new PointF, so the getters can call Clone() before any setter
	 * has run.
	 */
	private PointF fieldpoint1 = new PointF();

	public PointF getPoint2()
	{
		return (PointF)this.fieldpoint2.Clone();
	}
	public void setPoint2(PointF value)
	{
		this.fieldpoint2 = value.Clone();
	}

	private PointF fieldpoint2 = new PointF();

	public PointF getPoint3()
	{
		return (PointF)this.fieldpoint3.Clone();
	}
	public void setPoint3(PointF value)
	{
		this.fieldpoint3 = value.Clone();
	}

	private PointF fieldpoint3 = new PointF();

	public PointF getPoint4()
	{
		return (PointF)this.fieldpoint4.Clone();
	}
	public void setPoint4(PointF value)
	{
		this.fieldpoint4 = value.Clone();
	}

	private PointF fieldpoint4 = new PointF();
}
