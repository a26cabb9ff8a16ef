package com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.i.fileformats.opendocument.OdObject;

/** Path command for cubic Bezier curves ('C' and 'c'): each three points make one segment.*/
public class OdCurveTo extends OdGraphicObject
{
	public OdCurveTo(OdObject parent)
	{
		super(parent);
	}

	/**
	 * The array is stored and returned without copying; empty until set.
	 */
	public PointF[] getPoints()
	{
		return (PointF[])this.fieldpoints;
	}
	public void setPoints(PointF[] value)
	{
		this.fieldpoints = value;
	}

	private PointF[] fieldpoints = new PointF[0];
}
