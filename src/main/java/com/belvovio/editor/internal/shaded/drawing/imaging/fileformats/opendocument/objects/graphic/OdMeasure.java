/*
 * Stores the four points of a measure shape on a styled object. Every point passes through Clone()
 * on the way in and out, and each field starts as a new PointF, so a getter works before its
 * setter has been called.
 */
package com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.i.fileformats.opendocument.OdObject;

public class OdMeasure extends OdStyledObject
{
	public OdMeasure(OdObject parent)
	{
		super(parent);
	}

	public PointF getPoint1()
	{
		return (PointF)this.fieldpoint1.Clone();
	}
	/**
	 * A null argument throws NullPointerException from the Clone() call. The same holds for the
	 * other three setters.
	 */
	public void setPoint1(PointF value)
	{
		this.fieldpoint1 = value.Clone();
	}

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
