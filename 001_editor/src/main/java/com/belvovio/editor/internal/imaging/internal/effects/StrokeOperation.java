/*
 * Draws a texture along a list of points: applyEffect renders the pen image into a temporary
 * Image2, then calls drawImage with the points converted to integers, the RectangleF2 held in the
 * field named brush, and the line width. When an ImageAttributes2 has been set, its processor is
 * passed as an extra argument; otherwise the shorter overload is used. The texture is disposed in
 * a finally block even when drawing throws.
 */
package com.belvovio.editor.internal.imaging.internal.effects;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageAttributes2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics2.ImageUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics2.PointUtils;

public class StrokeOperation extends BaseEffect
{
	/**
	 * getBrush and setBrush read and write the ImageAttributes2 field named transform, while
	 * getTransform and setTransform read and write this RectangleF2 field named brush;
	 * setTransform copies into the existing object through CloneTo.
	 */
	private RectangleF2 brush = new RectangleF2();
	/**
	 * points and pen have no default and stay null until their setters are called, and both are
	 * stored by reference.
	 */
	private PointF2[] points;
	private RasterImage2 pen;
	private int lineWidth;
	private ImageAttributes2 transform;

	public ImageAttributes2 getBrush() {
		return transform;
	}

	public void setBrush(ImageAttributes2 value) {
		this.transform = value;
	}

	public int getLineWidth() {
		return lineWidth;
	}

	public void setLineWidth(int value) {
		this.lineWidth = value;
	}

	public RectangleF2 getTransform() {
		return brush;
	}

	public void setTransform(RectangleF2 value) {
		value.CloneTo(this.brush);
	}

	public PointF2[] getPoints() {
		return points;
	}

	public void setPoints(PointF2[] value) {
		this.points = value;
	}

	public RasterImage2 getPen() {
		return pen;
	}

	public void setPen(RasterImage2 value) {
		this.pen = value;
	}

	@Override
	protected void applyEffect(RasterImage4 image, Bitmap2 target, GraphicsContext2 context) {
		com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Image2 texture = ImageUtils.drawImage(pen);
		try {
			if (transform == null) {
				context.drawImage(texture, PointUtils.toPoints(points), brush, lineWidth);
			} else {
				context.drawImage(texture, PointUtils.toPoints(points), brush, lineWidth, transform.processor);
			}
		} finally {
			texture.dispose();
		}
	}
}
