/*
 * Colors mesh triangles with one 256-step ramp between the center color and the first of the given
 * colors, picked by how far a point's projection onto median1 lies from vertex1.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gradient;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.LinearGradientBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.GeometryUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry.Line2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.mesh.MeshTriangle;

/**
 * Renders radial gradient from a fixed number of gradient color steps from center radially outwards.
 */
public class SimpleRadialGradientRenderer extends
    AbstractGradientRenderer<MeshTriangle> {
    private Color2[] stops;

    public SimpleRadialGradientRenderer(LinearGradientBrush2 settings, Color2[] colors) {
        super(settings);

        this.stops = this.buildSegment(settings.getCenterColor(), colors[0]);
    }

    @Override
    public Color2 colorAt(float x, float y, MeshTriangle item) {

        PointF2 point = new PointF2(x, y);
        // Null when the line parallel to edge23 misses median1.
        PointF2 centralPoint = Line2.parallelThrough(item.edge23, point).intersect(item.median1);
        if (centralPoint == null) {
            return null;
        }

        double ratio = GeometryUtils.distance(centralPoint, item.vertex1) / item.median1Length;
        // No reversal here: ratio 0 at vertex1 picks the ramp's first entry, and ratio 0.5 rounds
        // 127.5 to index 128.
        return this.pickColor(this.stops, ratio);
    }
}
