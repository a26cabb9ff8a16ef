/*
 * Builds the path for a shape drawn as one cubic curve from the top-left corner to the
 * bottom-right corner of the shape's size, with the text area spanning the full width and height.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

public class DelayShapeGeometry extends ShapeGeometry {
    public DelayShapeGeometry(ShapeContext shapeContext) {
        super(shapeContext);
    }

    @Override
    public GeometryPath buildPath() {
        GeometryPath geom = new GeometryPath(getContext());
        geom.beginPath(getContext().getSize().getWidth(), getContext().getSize().getHeight(), 0x05, false, true);
        geom.moveTo(0.0, 0.0);
        // Control points (w/2, 0) and (w, h/2) make the curve leave the start horizontally and
        // reach the end vertically.
        geom.cubicTo(new PointD2(getContext().getSize().getWidth() / 2.0, 0.0), new PointD2(getContext().getSize().getWidth(), getContext().getSize().getHeight() / 2.0), new PointD2(getContext().getSize().getWidth(), getContext().getSize().getHeight()));
        geom.setTextRect(new Rectangle2(0.0, 0.0, getContext().getSize().getWidth(), getContext().getSize().getHeight()));
        return geom;
    }

    @Override
    protected void initDefaults(AdjustValueWriter adj) {
        // This shape has no adjustments
    }
}
