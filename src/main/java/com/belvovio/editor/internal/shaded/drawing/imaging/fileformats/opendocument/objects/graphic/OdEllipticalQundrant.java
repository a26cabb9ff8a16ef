package com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.i.fileformats.opendocument.OdObject;

/** Path command drawing a quarter ellipse to its point ('X'/'x' start along the x axis, 'Y'/'y' along the y axis).*/
public class OdEllipticalQundrant extends OdGraphicObject
{
	public OdEllipticalQundrant(OdObject parent)
	{
		super(parent);
	}

	/**
	 * Cloned in and out, so the stored point cannot be changed except through the setter.
	 */
	public PointF getPoint()
	{
		return (PointF)this.fieldpoint.Clone();
	}
	public void setPoint(PointF value)
	{
		this.fieldpoint = value.Clone();
	}

	private PointF fieldpoint = new PointF();

	public boolean getAxisX()
	{
		return (boolean)this.fieldaxisX;
	}
	public void setAxisX(boolean value)
	{
		this.fieldaxisX = value;
	}

	private boolean fieldaxisX;
}
