/*
 * Builds a closed rectangle covering the whole shape box, traced from the top-left corner through
 * the top-right, bottom-right and bottom-left corners. It uses that same box as its text area and
 * has no adjust values.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

public class RectangleGeometry extends ShapeGeometry {
    public RectangleGeometry(ShapeContext context) {
        super(context);
    }

    @Override
    public GeometryPath buildPath() {
        GeometryPath path = new GeometryPath(getContext());
        path.beginPath(getContext().getSize().getWidth(), getContext().getSize().getHeight(), 0, false, true);
        path.moveTo(0.0, 0.0);
        path.lineTo(getContext().getSize().getWidth(), 0.0);
        path.lineTo(getContext().getSize().getWidth(), getContext().getSize().getHeight());
        path.lineTo(0.0, getContext().getSize().getHeight());
        path.close();
        path.setTextRect(new Rectangle2(0.0, 0.0, getContext().getSize().getWidth(), getContext().getSize().getHeight()));
        return path;
    }

    @Override
    protected void initDefaults(AdjustValueWriter writer) {
    }
}
