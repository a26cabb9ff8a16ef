package com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.i.fileformats.opendocument.OdObject;

/** Straight line (draw:line) from point 1 to point 2.*/
public class OdLine extends OdStyledObject
{
	public OdLine(OdObject parent)
	{
		super(parent);
	}

	/**
	 * Cloned in and out, so the stored value cannot be changed except through the setter.
	 */
	public PointF getPoint1()
	{
		return (PointF)this.fieldpoint1.Clone();
	}
	public void setPoint1(PointF value)
	{
		this.fieldpoint1 = value.Clone();
	}

	private PointF fieldpoint1 = new PointF();

	/**
	 * Cloned in and out, so the stored value cannot be changed except through the setter.
	 */
	public PointF getPoint2()
	{
		return (PointF)this.fieldpoint2.Clone();
	}
	public void setPoint2(PointF value)
	{
		this.fieldpoint2 = value.Clone();
	}

	private PointF fieldpoint2 = new PointF();
}
