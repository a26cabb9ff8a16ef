/*
 * Colors points of a triangle mesh from the brush's interpolation colors and positions, using a
 * ratio that is 1 at a triangle's first vertex and falls to 0 at the mesh edge. blendStops finds
 * the position interval holding the ratio and sums both end colors scaled linearly, giving an
 * opaque color.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gradient;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.i.ColorBlend;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.LinearGradientBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.GeometryUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry.Line2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.mesh.MeshTriangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.mesh.TriangleBlendBrush;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.mesh.TriangleMesh;

/**
 * Renders linear blend from a fixed number of gradient color steps.
 */
public class LinearGradientRenderer extends
	InterpolatingGradientBase<TriangleBlendBrush> {
	/**
	 * Initializes a new instance of the <see cref="LinearGradientRenderer"/> class.
	 *
	 * @param settings
	 *            The gradient settings.
	 */
	public LinearGradientRenderer(LinearGradientBrush2 settings) {
	    super(settings);
	}

	@Override
	public Color2 colorAt(float x, float y, TriangleBlendBrush blend) {

        ColorBlend gradient = this.settings.getInterpolationColors();
        Color2[] colors = gradient.getColors();
        float[] positions = gradient.getPositions();
        if (blend.containsOutline(x, y)) {
            // return end border color
            Color2[] pivots = new Color2[] { colors[colors.length - 1], colors[colors.length - 2] };
            float[] bounds = new float[] { positions[positions.length - 1], positions[positions.length - 2] };
            return this.blendStops(1.0, pivots, bounds);

        }

        double ratio = this.computeRatio(x, y, blend);

        // Example: positions 0, 0.8, 1.0 and ratio 0.9 fall in the last interval with local ratio
        // 0.5, so each of the last two colors contributes half its channels.
        return this.blendStops(ratio, colors, positions);
	}

    private double computeRatio(float x, float y, TriangleBlendBrush blend) {
        PointF2 point = new PointF2(x, y);

        TriangleMesh mesh = blend.mesh;
        MeshTriangle triangle = mesh.findTriangle(point);

        double ratio;
        // A point on vertex1 or a ray that misses the edge both take ratio 1, the first-vertex end
        // of the blend.
        if (triangle.vertex1.equals(point)) {
            ratio = 1.0;

        } else {
            PointF2 linePoint = new Line2(triangle.vertex1, point).intersect(mesh.edge);
            if (linePoint == null) {
                ratio = 1.0;

            } else {
                ratio = 1.0 - (GeometryUtils.distance(point, triangle.vertex1) / GeometryUtils.distance(linePoint, triangle.vertex1));
            }
        }
        return ratio;
    }
}
