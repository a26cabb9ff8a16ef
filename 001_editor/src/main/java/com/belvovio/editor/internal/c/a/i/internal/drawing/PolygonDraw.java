/*
 * Strokes a polygon outline through the stored points with the pen from the PenEffect base.
 * Equality and hashing add the point array's contents, compared element by element, to the
 * inherited state.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Pen2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer;
import com.belvovio.editor.internal.c.a.i.internal.util.PointConverter;

import java.util.Arrays;

public class PolygonDraw extends PenEffect {
	/**
	 * Kept by reference, so editing the array after setPoints changes what is drawn and the
	 * object's hash.
	 */
	private PointF[] points;

	public PointF[] getPoints() {
		return this.points;
	}

	public void setPoints(PointF[] value) {
		this.points = value;
	}

	@Override
	protected void drawWithPen(RasterImage image, Bitmap2 target, Rasterizer context, Pen2 pen) {
		context.drawPolygon(pen, PointConverter.toNativePoints(this.points));
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof PolygonDraw))
			return false;
		if (!super.equals(obj))
			return false;
		PolygonDraw other = (PolygonDraw) obj;
		return Arrays.equals(this.points, other.points);
	}

	@Override
	public int hashCode() {
		int hash = super.hashCode();

		// A null array contributes 0, so an inherited hash h gives h * 397.
		hash = (hash * 397) ^ (this.points != null ? Arrays.hashCode(this.points) : 0);
		return hash;
	}
}
