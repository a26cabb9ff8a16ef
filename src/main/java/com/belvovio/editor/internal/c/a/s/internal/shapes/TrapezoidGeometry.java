/*
 * Closed five-point outline: a rectangle on the left whose right side is replaced by a point at
 * the middle of the right edge. adj sets how far back from the right edge the point begins, and
 * the text rectangle stops at x3.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.globalization.MathHelper;

public class TrapezoidGeometry extends ShapeGeometry {
    public TrapezoidGeometry(ShapeContext context) { super(context); }
    
    @Override
    public GeometryPath buildPath() {
        // adj's limit scales with width over the shorter side, so a wider frame allows a longer
        // point.
        double adjMax = this.scale(100000, this.getContext().getSize().getWidth(), MathHelper.min(this.getContext().getSize().getHeight(), this.getContext().getSize().getWidth()));
        double adj = this.clamp(0, this.adjustValues().getAdjustment("adj"), adjMax);
        // a is the point's depth measured from the shorter side, and halfWidth is the x where the
        // sloped edges begin.
        double a = this.scale(MathHelper.min(this.getContext().getSize().getHeight(), this.getContext().getSize().getWidth()), adj, 100000);
        double halfWidth = this.offset(this.getContext().getSize().getWidth(), 0, a);
        // x3 is the right edge of the text rectangle, derived from halfWidth and the width through
        // ratioSum.
        double x3 = this.ratioSum(halfWidth, this.getContext().getSize().getWidth(), 2.0);
        this.scale(halfWidth, 1.0, 2.0);
        GeometryPath path = new GeometryPath(this.getContext());
        path.beginPath(this.getContext().getSize().getWidth(), this.getContext().getSize().getHeight(), 0, false, true);
        path.moveTo(0, 0);
        path.lineTo(halfWidth, 0);
        path.lineTo(this.getContext().getSize().getWidth(), this.getContext().getSize().getHeight() / 2);
        path.lineTo(halfWidth, this.getContext().getSize().getHeight());
        path.lineTo(0, this.getContext().getSize().getHeight());
        path.close();
        path.setTextRect(new Rectangle2(0, 0, x3, this.getContext().getSize().getHeight()));
        return path;
    }
    
    @Override
    protected void initDefaults(AdjustValueWriter list) {
        // The default of 50000 lies inside the range that buildPath enforces.
        list.addAdjustValue("adj", 50000);
    }
}
