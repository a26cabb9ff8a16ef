/*
 * Builds a plus-shaped outline of twelve vertices around the centre of the shape; arm thickness
 * comes from "adj1", which defaults to 23520 and is held to the range 0 to 73490.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.globalization.MathHelper;

public class CrossShape extends ShapeGeometry {
    public CrossShape(ShapeContext context) {
        super(context);
    }

    @Override
    public GeometryPath buildPath() {
        double a1 = this.clamp(0.0D, this.adjustValues().getAdjustment("adj1"), 73490.0D);
        // x5 and y5 use the fixed 73490, not the adjustment, so how far the arms reach depends
        // only on the width and the height.
        double x5 = this.scale(this.getContext().getSize().getWidth(), 73490.0D, 200000.0D);
        double y5 = this.scale(this.getContext().getSize().getHeight(), 73490.0D, 200000.0D);
        // maxAdj is taken from the smaller side, so both arms get the same thickness even in a
        // non-square shape; it sets x2, x3, y2 and y3.
        double maxAdj = this.scale(MathHelper.min(this.getContext().getSize().getHeight(), this.getContext().getSize().getWidth()), a1, 200000.0D);
        double x1 = this.offset(this.getContext().getSize().getWidth() / 2.0D, 0.0D, x5);
        double x2 = this.offset(this.getContext().getSize().getWidth() / 2.0D, 0.0D, maxAdj);
        double x3 = this.offset(this.getContext().getSize().getWidth() / 2.0D, maxAdj, 0.0D);
        double x4 = this.offset(this.getContext().getSize().getWidth() / 2.0D, x5, 0.0D);
        double y1 = this.offset(this.getContext().getSize().getHeight() / 2.0D, 0.0D, y5);
        double y2 = this.offset(this.getContext().getSize().getHeight() / 2.0D, 0.0D, maxAdj);
        double y3 = this.offset(this.getContext().getSize().getHeight() / 2.0D, maxAdj, 0.0D);
        double y4 = this.offset(this.getContext().getSize().getHeight() / 2.0D, y5, 0.0D);
        GeometryPath path1 = new GeometryPath(this.getContext());
        path1.beginPath(this.getContext().getSize().getWidth(), this.getContext().getSize().getHeight(), 0, false, true);
        // The vertices trace a cross outline when x1 < x2 < x3 < x4 and y1 < y2 < y3 < y4.
        path1.moveTo(x1, y2);
        path1.lineTo(x2, y2);
        path1.lineTo(x2, y1);
        path1.lineTo(x3, y1);
        path1.lineTo(x3, y2);
        path1.lineTo(x4, y2);
        path1.lineTo(x4, y3);
        path1.lineTo(x3, y3);
        path1.lineTo(x3, y4);
        path1.lineTo(x2, y4);
        path1.lineTo(x2, y3);
        path1.lineTo(x1, y3);
        path1.close();
        // The text rectangle is the horizontal bar, from (x1, y2) to (x4, y3).
        path1.setTextRect(new Rectangle2(x1, y2, x4, y3));
        return path1;
    }

    @Override
    protected void initDefaults(AdjustValueWriter adjuster) {
        adjuster.addAdjustValue("adj1", 23520.0D);
    }
}
