package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gradient;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.LinearGradientBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.GeometryUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry.Line2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.mesh.MeshTriangle;

import java.util.List;

/**
 * Renders gradient using a fixed number of gradient color steps adjusted by stop weights and positions.
 */
public class SteppedGradientRenderer extends
	StopsGradientBase<MeshTriangle> {
	/** The segments of colors. */
	private List<Color2[]> segments;

	/**
	 * Initializes a new instance of the <see cref="SteppedGradientRenderer"/> class.
	 *
	 * @param settings
	 *            The gradient settings.
	 */
	public SteppedGradientRenderer(LinearGradientBrush2 settings) {
	    super(settings);

	    // Ramps are built once from the stop positions and weights.
	    this.segments = this.buildStopSegments();
	}

	@Override
	public Color2 colorAt(float x, float y, MeshTriangle item) {

		// compute the ratio
		PointF2 point = new PointF2(x, y);
		// When the lines do not meet, the pixel color is null.
		PointF2 centralPoint = Line2.parallelThrough(item.edge23, point).intersect(item.median1);
		if (centralPoint == null) {
			return null;
		}

		// This ratio is reversed: it is 1 at vertex1 and 0 at median1Length, so vertex1 samples
		// the stop at position 1.
		double ratio = 1.0 - (GeometryUtils.distance(centralPoint, item.vertex1) / item.median1Length);

		return this.colorFromSegments(this.segments, item, ratio);
	}
}
