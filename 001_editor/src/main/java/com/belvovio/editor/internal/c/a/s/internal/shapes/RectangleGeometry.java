package com.belvovio.editor.internal.c.a.s.internal.shapes;

public class RectangleGeometry extends ShapeGeometry {
    public RectangleGeometry(ShapeContext context) {
        super(context);
    }

    @Override
    public GeometryPath createPath() {
        // The outline and the text box both cover the whole frame, in frame units.
        GeometryPath path = new GeometryPath(getContext());
        path.startPath(getContext().getFrame().getWidth(), getContext().getFrame().getHeight(), 0, false, true);
        path.moveTo(0.0, 0.0);
        path.lineTo(getContext().getFrame().getWidth(), 0.0);
        path.lineTo(getContext().getFrame().getWidth(), getContext().getFrame().getHeight());
        path.lineTo(0.0, getContext().getFrame().getHeight());
        path.close();
        path.addRectangle(new Rectangle2(0.0, 0.0, getContext().getFrame().getWidth(), getContext().getFrame().getHeight()));
        return path;
    }

    /**
     * This shape has no adjust values.
     */
    @Override
    protected void applyDefaults(AdjustValues.AdjustValueWriter writer) {
    }
}
