/*
 * Draws a single straight segment with the base effect's pen between two stored float points,
 * which PointUtils.toPoint converts to integer points at draw time.
 */
package com.belvovio.editor.internal.imaging.internal.effects;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics2.PointUtils;

public class LineOperation extends RasterImageEffect
{

	/**
	 * Both points start as new PointF2 instances, and the setters write into these objects through
	 * CloneTo instead of replacing them, so the getters keep returning the same objects; a null
	 * argument throws NullPointerException.
	 */
	private PointF2 startPoint = new PointF2();
	private PointF2 endPoint = new PointF2();

	public PointF2 getStartPoint() {
		return startPoint;
	}

	public void setStartPoint(PointF2 value) {
		value.CloneTo(this.startPoint);
	}

	public PointF2 getEndPoint() {
		return endPoint;
	}

	public void setEndPoint(PointF2 value) {
		value.CloneTo(this.endPoint);
	}

	@Override
	protected void applyEffect(RasterImage4 image, Bitmap2 target, GraphicsContext2 context, Pen2 pen)
	{
		context.drawLine(pen, PointUtils.toPoint(startPoint), PointUtils.toPoint(endPoint));
	}
}
