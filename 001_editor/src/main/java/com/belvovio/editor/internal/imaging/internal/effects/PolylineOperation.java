/*
 * Draws the stored points with the base effect's pen through drawPolygon, after
 * PointUtils.toPoints converts them to integer points.
 */
package com.belvovio.editor.internal.imaging.internal.effects;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics2.PointUtils;

public class PolylineOperation extends RasterImageEffect
{

	/**
	 * The array is kept by reference, not copied, and has no default, so it is null until
	 * setPoints is called.
	 */
	private PointF2[] points;

	public PointF2[] getPoints() {
		return points;
	}

	public void setPoints(PointF2[] value) {
		this.points = value;
	}

	@Override
	protected void applyEffect(RasterImage4 image, Bitmap2 target, GraphicsContext2 context,
							   Pen2 pen)
	{
		context.drawPolygon(pen, PointUtils.toPoints(points));
	}
}
