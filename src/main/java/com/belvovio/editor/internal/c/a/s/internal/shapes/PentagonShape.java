/*
 * Draws in a fixed 5 by 5 space a closed four-point outline whose top edge spans the full width
 * and whose bottom edge runs from 1 to 4; it has no adjustments.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

public class PentagonShape extends ShapeGeometry {
    public PentagonShape(ShapeContext context) {
        super(context);
    }

    @Override
    public GeometryPath buildPath() {
        double dx2 = this.scale(this.getContext().getSize().getWidth(), 4.0D, 5.0D);
        double dx3 = this.scale(this.getContext().getSize().getWidth(), 9.0D, 10.0D);
        GeometryPath path1 = new GeometryPath(this.getContext());
        path1.beginPath(5.0D, 5.0D, 0, false, true);
        path1.moveTo(0.0D, 0.0D);
        path1.lineTo(5.0D, 0.0D);
        path1.lineTo(4.0D, 5.0D);
        path1.lineTo(1.0D, 5.0D);
        path1.close();
        // The text rectangle spans from a fifth of the width to dx2, over the full height.
        path1.setTextRect(new Rectangle2(this.getContext().getSize().getWidth() / 5.0D, 0.0D, dx2, this.getContext().getSize().getHeight()));
        return path1;
    }

    @Override
    protected void initDefaults(AdjustValueWriter adjuster) {
    }
}
