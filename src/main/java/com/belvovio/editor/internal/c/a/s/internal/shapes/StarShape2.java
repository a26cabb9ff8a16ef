/*
 * Builds four sub-paths from the shape size: a full ellipse from arcs with radii of half the
 * height and half the width, starting at the left middle point; two small arcs near the top with
 * radii iht and iwt; a quadratic curve between two lower points; and the outer ellipse again with
 * different beginPath arguments. Only the curve depends on the "adj" adjustment, which defaults to
 * 4653 and is held to the range -4653 to 4653.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

public class StarShape2 extends ShapeGeometry {
    public StarShape2(ShapeContext context) {
        super(context);
    }

    @Override
    public GeometryPath buildPath() {
        double shapeAdjust = this.clamp(-4653.0D, this.adjustValues().getAdjustment("adj"), 4653.0D);
        double w1_3 = this.scale(this.getContext().getSize().getWidth(), 4969.0D, 21699.0D);
        double w2_3 = this.scale(this.getContext().getSize().getWidth(), 6215.0D, 21600.0D);
        double w5_3 = this.scale(this.getContext().getSize().getWidth(), 13135.0D, 21600.0D);
        double w3_3 = this.scale(this.getContext().getSize().getWidth(), 16640.0D, 21600.0D);
        double w4_3 = this.scale(this.getContext().getSize().getHeight(), 7570.0D, 21600.0D);
        double w6_3 = this.scale(this.getContext().getSize().getHeight(), 16515.0D, 21600.0D);
        // ir_3 gives the y of both curve end points and il_3 the y of its control point; il_3
        // takes the adjustment in twice, through w7_3 and through a second height term over 50000.
        double w7_3 = this.scale(this.getContext().getSize().getHeight(), shapeAdjust, 100000.0D);
        double ir_3 = this.offset(w6_3, 0.0D, w7_3);
        double il_3 = this.offset(this.offset(w6_3, w7_3, 0.0D), this.scale(this.getContext().getSize().getHeight(), shapeAdjust, 50000.0D), 0.0D);
        // vc and hc come from half the width and half the height with the same angle argument; cd1
        // to cd4 offset the centre by them on each side to form the text rectangle.
        double vc = this.scaledCos(this.getContext().getSize().getWidth() / 2.0D, 2700000.0D);
        double hc = this.scaledSin(this.getContext().getSize().getHeight() / 2.0D, 2700000.0D);
        double cd1 = this.offset(this.getContext().getSize().getWidth() / 2.0D, 0.0D, vc);
        double cd2 = this.offset(this.getContext().getSize().getWidth() / 2.0D, vc, 0.0D);
        double cd3 = this.offset(this.getContext().getSize().getHeight() / 2.0D, 0.0D, hc);
        double cd4 = this.offset(this.getContext().getSize().getHeight() / 2.0D, hc, 0.0D);
        double iwt = this.scale(this.getContext().getSize().getWidth(), 1125.0D, 21600.0D);
        double iht = this.scale(this.getContext().getSize().getHeight(), 1125.0D, 21600.0D);
        GeometryPath path1 = new GeometryPath(this.getContext());
        path1.beginPath(this.getContext().getSize().getWidth(), this.getContext().getSize().getHeight(), 0, false, false);
        path1.moveTo(0.0D, this.getContext().getSize().getHeight() / 2.0D);
        path1.arcTo(this.getContext().getSize().getHeight() / 2.0D, this.getContext().getSize().getWidth() / 2.0D, 10800000.0D, 21600000.0D);
        path1.close();
        path1.beginPath(this.getContext().getSize().getWidth(), this.getContext().getSize().getHeight(), 2, false, true);
        // Each small arc starts at its own point, w2_3 or w5_3 across and w4_3 down, and uses the
        // same angle arguments as the outer ellipse.
        path1.moveTo(w2_3, w4_3);
        path1.arcTo(iht, iwt, 10800000.0D, 21600000.0D);
        path1.moveTo(w5_3, w4_3);
        path1.arcTo(iht, iwt, 10800000.0D, 21600000.0D);
        path1.beginPath(this.getContext().getSize().getWidth(), this.getContext().getSize().getHeight(), 5, false, true);
        path1.moveTo(w1_3, ir_3);
        path1.quadTo(new PointD2(this.getContext().getSize().getWidth() / 2.0D, il_3), new PointD2(w3_3, ir_3));
        path1.beginPath(this.getContext().getSize().getWidth(), this.getContext().getSize().getHeight(), 5, false, true);
        path1.moveTo(0.0D, this.getContext().getSize().getHeight() / 2.0D);
        path1.arcTo(this.getContext().getSize().getHeight() / 2.0D, this.getContext().getSize().getWidth() / 2.0D, 10800000.0D, 21600000.0D);
        path1.close();
        path1.setTextRect(new Rectangle2(cd1, cd3, cd2, cd4));
        return path1;
    }

    @Override
    protected void initDefaults(AdjustValueWriter adjuster) {
        adjuster.addAdjustValue("adj", 4653.0D);
    }
}
