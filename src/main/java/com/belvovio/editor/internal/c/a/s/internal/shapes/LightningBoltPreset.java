/*
 * Builds a fixed outline in its own 6-by-6 coordinate frame, so only the text rectangle depends on
 * the context size. The path has three sub-paths: a closed outline, a lone arc, and a repeat of
 * the first outline; the later two pass 5 and true as beginPath's third and fifth arguments where
 * the first passes 0 and false.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

public class LightningBoltPreset extends ShapeGeometry {
    public LightningBoltPreset(ShapeContext shapeContext) {
        super(shapeContext);
    }

    @Override
    public GeometryPath buildPath() {
        // Used only as the text rectangle's third value, derived from the width with 2 and 3; the
        // first value, width / 6, lines up with x = 1 in the 6-unit frame, e.g. 10 for a width of
        // 60.
        double scale = scale(getContext().getSize().getWidth(), 2.0d, 3.0d);
        GeometryPath geometryPath = new GeometryPath(getContext());
        geometryPath.beginPath(6.0d, 6.0d, 0, false, false);
        geometryPath.moveTo(1.0d, 0.0d);
        geometryPath.lineTo(5.0d, 0.0d);
        geometryPath.arcTo(3.0d, 1.0d, 1.62E7d, 1.08E7d);
        geometryPath.lineTo(1.0d, 6.0d);
        geometryPath.arcTo(3.0d, 1.0d, 5.4E6d, 1.08E7d);
        geometryPath.close();
        // This sub-path starts at (5, 6) and repeats the first outline's second arc with the same
        // arguments.
        geometryPath.beginPath(6.0d, 6.0d, 5, false, true);
        geometryPath.moveTo(5.0d, 6.0d);
        geometryPath.arcTo(3.0d, 1.0d, 5.4E6d, 1.08E7d);
        geometryPath.beginPath(6.0d, 6.0d, 5, false, true);
        geometryPath.moveTo(1.0d, 0.0d);
        geometryPath.lineTo(5.0d, 0.0d);
        geometryPath.arcTo(3.0d, 1.0d, 1.62E7d, 1.08E7d);
        geometryPath.lineTo(1.0d, 6.0d);
        geometryPath.arcTo(3.0d, 1.0d, 5.4E6d, 1.08E7d);
        geometryPath.close();
        geometryPath.setTextRect(new Rectangle2(getContext().getSize().getWidth() / 6.0d, 0.0d, scale, getContext().getSize().getHeight()));
        return geometryPath;
    }

    /**
     * No adjustments are seeded because the geometry reads nothing from adjustValues.
     */
    @Override
    protected void initDefaults(AdjustValueWriter adjustments) {
    }
}
