/*
 * Colors points of a triangle mesh by blending the center color with each triangle's start color,
 * weighted by how close the point sits to the triangle's first vertex compared with the mesh edge.
 * Outline points return the center color unchanged, including its alpha; all other points come out
 * opaque.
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

public class BlendGradientRenderer extends
	AbstractGradientRenderer<TriangleBlendBrush> {

	public BlendGradientRenderer(LinearGradientBrush2 settings) {
		super(settings);
	}

	@Override
	public Color2 colorAt(float x, float y, TriangleBlendBrush blend) {

        if (blend.containsOutline(x, y)) {
            return this.settings.getCenterColor();
        }

        PointF2 point = new PointF2(x, y);
        TriangleMesh mesh = blend.mesh;
        MeshTriangle triangle = mesh.findTriangle(point);

        //------------------- Compute the ratio
        double ratio;
        // At vertex1 the ratio is 1, so the pixel is the pure center color; a missing intersection
        // with the edge falls back to the same value.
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

        // lerpChannel clamps the ratio to [0, 1] and weights the center channel by it: ratio 0.25
        // with center red 200 and start red 40 gives 50 + 30 = 80.
        int red = this.lerpChannel(settings.getCenterColor().getRed(), triangle.startColor.getRed(), ratio);
        int green = this.lerpChannel(settings.getCenterColor().getGreen(), triangle.startColor.getGreen(), ratio);
        int blue = this.lerpChannel(settings.getCenterColor().getBlue(), triangle.startColor.getBlue(), ratio);
        // the alpha channel is computed but the result is always opaque
        int alpha = this.lerpChannel(settings.getCenterColor().getAlpha(), triangle.startColor.getAlpha(), ratio);

        return Color2.fromArgb(255, red, green, blue);
	}
}
