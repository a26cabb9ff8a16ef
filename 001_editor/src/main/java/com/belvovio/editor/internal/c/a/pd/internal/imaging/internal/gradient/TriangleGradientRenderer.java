/*
 * Colors mesh triangles by mixing the center color with the triangle's start and end colors. A
 * ratio along median1, 0 at vertex1 and 1 at edge23, finds the stop interval and interpolated
 * weight. The point's place across the triangle splits the side colors between start and end.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gradient;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.LinearGradientBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.GeometryUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry.Line2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.mesh.MeshTriangle;

/**
 * Renders triangle-based gradient.
 */
public class TriangleGradientRenderer extends
	StopsGradientBase<MeshTriangle> {
	/**
	 * Initializes a new instance of the <see cref="TriangleGradientRenderer"/>
	 * class.
	 *
	 * @param settings
	 *            The gradient settings.
	 */
	public TriangleGradientRenderer(LinearGradientBrush2 settings) {
	    super(settings);
	}

	@Override
	public Color2 colorAt(float x, float y, MeshTriangle item) {

		PointF2 point = new PointF2(x, y);
		Line2 line = Line2.parallelThrough(item.edge23, point);
		PointF2 centralPoint = line.intersect(item.median1);
		if (centralPoint == null) {
			return null;
		}

		// compute the position
		double ratio = GeometryUtils
				.distance(centralPoint, item.vertex1) / item.median1Length;

		// compute side weights
		PointF2 f1 = line.intersect(item.edge12);
		PointF2 f2 = line.intersect(item.edge13);
		if (f1 == null || f2 == null) {
			return null;
		}

		// r1 is 1 where the point sits on edge12 and 0 on edge13, so the start color dominates
		// near edge12 and the end color near edge13.
		double r1 = 1.0 - GeometryUtils.distance(f1, point)
				/ GeometryUtils.distance(f1, f2);
		double r2 = 1.0 - r1;

		//----------------- use positions to adjust the colours
		for (int i = this.stopPositions.length - 1; i > 0; i--) {
			float weight0 = this.stopWeights[i - 1];
			float weight1 = this.stopWeights[i];
			float start = this.stopPositions[i - 1];
			float end = this.stopPositions[i];
			// Weights move with positions so descending stops are scanned as ascending intervals.
			if (start > end) {
				// swap
				float tmp = weight0;
				weight0 = weight1;
				weight1 = tmp;

				tmp = start;
				start = end;
				end = tmp;
			}

			if ((start <= ratio) && (ratio <= end)) {
				// Example: positions 0 and 1, weights 0 and 1, and ratio 0.25 give factor 0.25, so
				// the center keeps 0.75 of its channels and the side colors share 0.25.
				Color2 end0 = blendInverseAt(ratio, this.settings.getCenterColor(), start, end,
						weight0, weight1);
				Color2 end1 = blendAt(ratio, item.startColor, start, end, weight0,
						weight1);
				Color2 end2 = blendAt(ratio, item.endColor, start, end, weight0,
						weight1);

				end1 = scaleColor(end1, r1);
				end2 = scaleColor(end2, r2);

				int red = (end0.getRed() & 0xFF) + (end1.getRed() & 0xFF) + (end2.getRed() & 0xFF);
				int green = (end0.getGreen() & 0xFF) + (end1.getGreen() & 0xFF) + (end2.getGreen() & 0xFF);
                int blue = (end0.getBlue() & 0xFF) + (end1.getBlue() & 0xFF) + (end2.getBlue() & 0xFF);

				return makeColor(255, red, green, blue);
			}
		}

		// Reached when the unclamped ratio falls outside every stop interval.
		return Color2.fromValue(0);
	}
}
