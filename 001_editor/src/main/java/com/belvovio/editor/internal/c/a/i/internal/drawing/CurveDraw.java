/*
 * Fills a closed curve through a point array with the brush from the BrushEffect base, passing the
 * point count and tension straight to the rasterizer's fillClosedCurve. equals and hashCode add
 * the count, tension and point contents to the inherited comparison.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.c.a.i.internal.core.SingleHelper;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Brush2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer;
import com.belvovio.editor.internal.c.a.i.internal.util.PointConverter;

import java.util.Arrays;

public class CurveDraw extends BrushEffect {
	private int count;
	/**
	 * Stored by reference, not copied; count is set separately and nothing here checks it against
	 * the array length.
	 */
	private PointF[] points;
	private float tension;

	public int getCount() {
		return count;
	}

	public void setCount(int value) {
		count = value;
	}

	public PointF[] getPoints() {
		return points;
	}

	public void setPoints(PointF[] value) {
		points = value;
	}

	public float getTension() {
		return tension;
	}

	public void setTension(float value) {
		tension = value;
	}

	@Override
	protected void drawWithBrush(RasterImage image, Bitmap2 target, Rasterizer context, Brush2 brush) {
		context.fillClosedCurve(brush, PointConverter.toNativePoints(getPoints()), count, tension);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof CurveDraw))
			return false;
		if (!super.equals(obj))
			return false;
		CurveDraw other = (CurveDraw) obj;
		// Arrays.equals compares points element by element, so two distinct arrays holding equal
		// points match, and two null arrays also match.
		return (count == other.count) && (Float.compare(other.tension, tension) == 0)
				&& (Arrays.equals(points, other.points));
	}

	@Override
	public int hashCode() {
		int hash = super.hashCode();

		hash = (hash * 397) ^ count;
		hash = (hash * 397) ^ (points != null ? Arrays.hashCode(points) : 0);
		hash = (hash * 397) ^ SingleHelper.hashCode(tension);
		return hash;
	}
}
