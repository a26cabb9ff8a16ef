/*
 * Colors points of a triangle mesh by how far each lies from a triangle's first vertex toward the
 * mesh edge. It samples ramps built once from stop weights and positions between the center color
 * and the first surround color. Points on the outline skip the mesh and get the center color
 * scaled by the first stop weight, made opaque.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gradient;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.LinearGradientBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.GeometryUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry.Line2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.mesh.MeshTriangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.mesh.TriangleBlendBrush;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.mesh.TriangleMesh;

import java.util.List;

/**
 * Renders a color value for any point of the gradient.
 */
public class AngularGradientRenderer extends
    StopsGradientBase<TriangleBlendBrush> {
	private List<Color2[]> segments;

	/**
	 * Initializes a new instance of the <see cref="AngularGradientRenderer"/> class.
	 * 
	 * @param settings
	 *            The gradient settings.
	 */
	public AngularGradientRenderer(LinearGradientBrush2 settings) {
	    super(settings);

	    // Built once here so every colorAt call samples the same ramps; it needs stopPositions and
	    // stopWeights already set by the superclass constructor.
	    this.segments = this.buildStopSegments();
	}

	@Override
	public Color2 colorAt(float x, float y, TriangleBlendBrush item) {

        if (item.containsOutline(x, y)) {
            // With p1 at 0 and a first stop at 0, interpolate returns the first weight in either
            // weight order, so the center color is scaled by stopWeights[0]; at least two stops
            // must exist.
            Color2 result = this.blendAt(0.0, this.settings.getCenterColor(), this.stopPositions[0], this.stopPositions[1], this.stopWeights[0], this.stopWeights[1]);
            return Color2.fromArgb(255, result.getRed() & 0xFF, result.getGreen() & 0xFF, result.getBlue() & 0xFF);
        }

        PointF2 point = new PointF2(x, y);

        TriangleMesh mesh = item.mesh;
        MeshTriangle triangle = mesh.findTriangle(point);

        //------------------- Compute the ratio
        double ratio = this.computeRatio(point, mesh, triangle);
        return this.colorFromSegments(this.segments, triangle, ratio);
	}

    private double computeRatio(PointF2 point, TriangleMesh mesh, MeshTriangle triangle) {
        // compute the ratio
        double ratio;
        if (triangle.vertex1.equals(point)) {
            ratio = 1;

        } else {
            PointF2 linePoint = new Line2(triangle.vertex1, point).intersect(mesh.edge);
            if (linePoint == null) {
                ratio = 1.0;

            } else {
                // Fraction of the way from vertex1 to the edge, inverted: a point halfway gives 1
                // - 0.5 = 0.5, while a point at vertex1 or a ray with no intersection gives 1.
                ratio = 1.0 - (GeometryUtils.distance(point, triangle.vertex1) / GeometryUtils.distance(linePoint, triangle.vertex1));
            }
        }
        return ratio;
    }
}
