/*
 * Draws an open path with no adjustments, from the top-left corner along the top edge and then
 * down the right edge, with no close call; the text rectangle covers the whole shape.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

public class CornerShape2 extends ShapeGeometry {
    public CornerShape2(ShapeContext context) {
        super(context);
    }

    @Override
    public GeometryPath buildPath() {
        GeometryPath path1 = new GeometryPath(this.getContext());
        path1.beginPath(this.getContext().getSize().getWidth(), this.getContext().getSize().getHeight(), 5, false, true);
        path1.moveTo(0.0D, 0.0D);
        path1.lineTo(this.getContext().getSize().getWidth(), 0.0D);
        path1.lineTo(this.getContext().getSize().getWidth(), this.getContext().getSize().getHeight());
        path1.setTextRect(new Rectangle2(0.0D, 0.0D, this.getContext().getSize().getWidth(), this.getContext().getSize().getHeight()));
        return path1;
    }

    @Override
    protected void initDefaults(AdjustValueWriter adjuster) {
    }
}
