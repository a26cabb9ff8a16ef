/*
 * Builds a fixed five-vertex outline on a 5-by-5 frame: the full box with its top-left corner cut
 * from (0, 1) to (1, 0). The text rectangle starts one fifth of the height down, level with the
 * cut's lower end; for a height of 100 it starts at 20.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

public class PentagonPreset extends ShapeGeometry {
    public PentagonPreset(ShapeContext shapeContext) {
        super(shapeContext);
    }

    @Override
    public GeometryPath buildPath() {
        GeometryPath geometryPath = new GeometryPath(getContext());
        geometryPath.beginPath(5.0d, 5.0d, 0, false, true);
        geometryPath.moveTo(0.0d, 1.0d);
        geometryPath.lineTo(1.0d, 0.0d);
        geometryPath.lineTo(5.0d, 0.0d);
        geometryPath.lineTo(5.0d, 5.0d);
        geometryPath.lineTo(0.0d, 5.0d);
        geometryPath.close();
        geometryPath.setTextRect(new Rectangle2(0.0d, getContext().getSize().getHeight() / 5.0d, getContext().getSize().getWidth(), getContext().getSize().getHeight()));
        return geometryPath;
    }

    @Override
    protected void initDefaults(AdjustValueWriter adjustments) {
    }
}
