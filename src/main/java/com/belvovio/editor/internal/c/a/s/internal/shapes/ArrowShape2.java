/*
 * Builds a closed four-point outline shaped by the "adj" adjustment, which defaults to 50000 and
 * is held to the range 0 to 100000.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

public class ArrowShape2 extends ShapeGeometry {
    public ArrowShape2(ShapeContext context) {
        super(context);
    }

    @Override
    public GeometryPath buildPath() {
        double a = this.clamp(0.0D, this.adjustValues().getAdjustment("adj"), 100000.0D);
        // dx1 and dy1 come from the width and the height scaled by the adjustment over 100000; the
        // path runs from (0, dy1) to (dx1, 0), along the top edge, then back to the bottom-left
        // corner.
        double dx1 = this.scale(this.getContext().getSize().getWidth(), a, 100000.0D);
        double dx2 = this.scale(dx1, 1.0D, 2.0D);
        double a1 = this.ratioSum(dx1, this.getContext().getSize().getWidth(), 2.0D);
        double dy1 = this.scale(this.getContext().getSize().getHeight(), a, 100000.0D);
        double dy2 = this.scale(dy1, 1.0D, 2.0D);
        double a2 = this.ratioSum(dy1, this.getContext().getSize().getHeight(), 2.0D);
        GeometryPath path1 = new GeometryPath(this.getContext());
        path1.beginPath(this.getContext().getSize().getWidth(), this.getContext().getSize().getHeight(), 0, false, true);
        path1.moveTo(0.0D, dy1);
        path1.lineTo(dx1, 0.0D);
        path1.lineTo(this.getContext().getSize().getWidth(), 0.0D);
        path1.lineTo(0.0D, this.getContext().getSize().getHeight());
        path1.close();
        // The text rectangle runs from the origin to (a1, a2), which ratioSum builds from dx1 with
        // the full width and from dy1 with the full height.
        path1.setTextRect(new Rectangle2(0.0D, 0.0D, a1, a2));
        return path1;
    }

    @Override
    protected void initDefaults(AdjustValueWriter adjuster) {
        adjuster.addAdjustValue("adj", 50000.0D);
    }
}
