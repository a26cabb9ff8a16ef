package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gradient;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.LinearGradientBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.GeometryUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry.Line2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.mesh.MeshTriangle;

/**
 * Renders 3 point gradients.
 */
public class ThreePointGradientRenderer extends
    AbstractGradientRenderer<MeshTriangle> {

    /**
     * Initializes a new instance of the <see cref="ThreePointGradientRenderer"/> class.
     *
     * @param settings
     *            The gradient settings.
     */
    public ThreePointGradientRenderer(LinearGradientBrush2 settings) {
        super(settings);
    }

    @Override
    public Color2 colorAt(float x, float y, MeshTriangle item) {
        PointF2 point = new PointF2(x, y);

        //------------------ Compute the axial color

        // compute the first mesh part and apply to color 1
        PointF2 linePoint = Line2.parallelThrough(item.edge23, point).intersect(item.median1);
        // If any of the three lines misses its median, the pixel color is null.
        if (linePoint == null) {
            return null;
        }
        // Each ratio is 1 at its own vertex and 0 at the far end of its median. The matching
        // corner color is scaled by it.
        double ratio1 = 1.0 - (GeometryUtils.distance(linePoint, item.vertex1) / item.median1Length);
        Color2 part1 = this.scaleColor(this.settings.getCenterColor(), ratio1);

        // compute the second mesh part and apply to color 2
        linePoint = Line2.parallelThrough(item.edge13, point).intersect(item.median2);
        if (linePoint == null) {
            return null;
        }
        double ratio2 = 1.0 - (GeometryUtils.distance(linePoint, item.vertex2) / item.median2Length);
        Color2 part2 = this.scaleColor(item.startColor, ratio2);

        // compute the third mesh part and apply to color 3
        linePoint = Line2.parallelThrough(item.edge12, point).intersect(item.median3);
        if (linePoint == null) {
            return null;
        }
        double ratio3 = 1.0 - (GeometryUtils.distance(linePoint, item.vertex3) / item.median3Length);
        // The parts are summed per channel and clamped, and alpha is dropped. Example: ratios of
        // 1/3 each with red 270, 180 and 90 give 90 + 60 + 30 = 180.
        Color2 part3 = this.scaleColor(item.endColor, ratio3);

        // mix all corner colors into resulting pixel
        return Color2.fromArgb(255,
            this.clampChannel((part1.getRed() & 0xFF) + (part2.getRed() & 0xFF) + (part3.getRed() & 0xFF)),
            this.clampChannel((part1.getGreen() & 0xFF) + (part2.getGreen() & 0xFF) + (part3.getGreen() & 0xFF)),
            this.clampChannel((part1.getBlue() & 0xFF) + (part2.getBlue() & 0xFF) + (part3.getBlue() & 0xFF)));
    }
}
