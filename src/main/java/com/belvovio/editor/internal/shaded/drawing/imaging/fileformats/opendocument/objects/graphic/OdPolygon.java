/*
 * A styled polygon that keeps its vertices in a PointF array beside the inherited style and
 * rectangle.
 */
package com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.i.fileformats.opendocument.OdObject;

/** Closed polygon (draw:polygon): its points, placed in the object rectangle.*/
public class OdPolygon extends OdStyledObject
{
	public OdPolygon(OdObject parent)
	{
		super(parent);
	}

	/**
	 * The array is null until set, and it is stored and returned without copying, unlike
	 * OdCurveTo's empty default.
	 */
	public PointF[] getPoints()
	{
		return (PointF[])this.fieldpoints;
	}
	public void setPoints(PointF[] value)
	{
		this.fieldpoints = value;
	}

	private PointF[] fieldpoints;
}
