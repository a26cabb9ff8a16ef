/*
 * Colors mesh triangles radially: a point is projected parallel to edge23 onto median1, and its
 * distance from vertex1 over the median length gives a ratio. That ratio selects a color from
 * 256-step ramps built once between consecutive interpolation colors.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gradient;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.LinearGradientBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.GeometryUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry.Line2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.mesh.MeshTriangle;

import java.util.List;

/**
 * Renders radial gradient from a fixed number of gradient color steps from center radially outwards.
 */
public class RadialGradientRenderer extends
    InterpolatingGradientBase<MeshTriangle> {
	/** The segments of colors. */
	protected List<Color2[]> segments;

	/**
	 * Initializes a new instance of the <see cref="RadialGradientRenderer"/> class.
	 *
	 * @param settings The gradient settings.
	 */
	public RadialGradientRenderer(LinearGradientBrush2 settings) {
	    super(settings);

	    this.segments = this.buildSegments(settings.getInterpolationColors().getColors());
	}

	@Override
	public Color2 colorAt(float x, float y, MeshTriangle item) {

	    PointF2 point = new PointF2(x, y);
		float[] positions = this.settings.getInterpolationColors().getPositions();
		return this.findColor(item, point, this.segments, positions, true);
	}

	protected Color2 findColor(
	    MeshTriangle item,
	    PointF2 point,
	    List<Color2[]> colors,
	    float[] positions,
	    boolean reverse) {
	    // Returns null when the parallel line does not meet median1, so callers must accept a
	    // missing color.
	    PointF2 centralPoint = Line2.parallelThrough(item.edge23, point).intersect(item.median1);
        if (centralPoint == null) {
            return null;
        }
		double ratio = GeometryUtils.distance(centralPoint, item.vertex1) / item.median1Length;
		// With reverse set, as colorAt does, vertex1 maps to 1 and edge23 to 0: a point a quarter
		// of the way down the median gives 0.25, reversed to 0.75.
		if (reverse) {
			ratio = 1.0 - ratio;
		}
		return this.lookupSegment(ratio, colors, positions);
	}
}
