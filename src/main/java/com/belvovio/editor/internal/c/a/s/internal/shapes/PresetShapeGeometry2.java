/*
 * Builds the closed outline of a preset shape from five named adjust values and the shape size
 * given by the context. buildPath reads the adjustments and the size afresh on each call and keeps
 * no fields. It derives two pairs of lengths from the shorter side of the shape and finds points
 * on them at angles adj3, adj4 and a sweep angle. It then solves the same intersection step twice
 * and emits lines and two arcs into a new GeometryPath, plus a text rectangle. initDefaults
 * supplies the values that buildPath looks up by the same keys.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.globalization.MathHelper;

public class PresetShapeGeometry2 extends ShapeGeometry {

    public PresetShapeGeometry2(ShapeContext context) {
        super(context);
    }

    @Override
    public GeometryPath buildPath() {
        // Adjust values clamped to their allowed ranges
        double adj5 = clamp(0, adjustValues().getAdjustment("adj5"), 25000);
        // maxAdj1 depends on the already clamped adj5, so adj5 must be clamped before adj1's bound
        // is computed.
        double maxAdj1 = scale(adj5, 2F, 1);
        double adj1 = clamp(0, adjustValues().getAdjustment("adj1"), maxAdj1);
        double adj3 = clamp(1, adjustValues().getAdjustment("adj3"), 21599999);
        double adj4 = clamp(0, adjustValues().getAdjustment("adj4"), 21599999);
        // Both lengths scale the smaller of height and width, by adj1 and adj5 respectively, so
        // the shape's thickness follows its shorter side.
        double ssd2 = scale((MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth())), adj1, 100000);
        double ssd3 = scale((MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth())), adj5, 100000);
        double ssd6 = scale(ssd2, 1, 2);
        // x1 and y1 start from half the width and half the height respectively, so they differ
        // whenever the shape is not square.
        double x1 = offset(getContext().getSize().getWidth() / 2F, ssd6, ssd3);
        double y1 = offset(getContext().getSize().getHeight() / 2F, ssd6, ssd3);
        // ssd7 and ssd8 later serve as the radii of the first arcTo and as the base for the adj4
        // points x9 and y9.
        double ssd7 = offset(x1, 0, ssd2);
        double ssd8 = offset(y1, 0, ssd2);
        double x2 = offset(ssd7, ssd6, 0);
        double y2 = offset(ssd8, ssd6, 0);
        // x3 and y3 come from x2 and y2 at angle adj3. x4 and y4 place that point relative to half
        // the size.
        double ssd9 = scaledSin(x2, adj3);
        double ssd10 = scaledCos(y2, adj3);
        double x3 = scaledCosAtan(x2, ssd10, ssd9);
        double y3 = scaledSinAtan(y2, ssd10, ssd9);
        double x4 = offset(getContext().getSize().getWidth() / 2F, x3, 0);
        double y4 = offset(getContext().getSize().getHeight() / 2F, y3, 0);
        // ssd11, the smaller of ssd7 and ssd8, is the common scale of the second intersection
        // block.
        double ssd11 = MathHelper.min(ssd7, ssd8);
        double x11 = scale(x3, x3, 1);
        double y11 = scale(y3, y3, 1);
        double wt11 = scale(ssd11, ssd11, 1);
        double ssd13 = offset(x11, 0, wt11);
        double ssd12 = atan2Angle(1, ratioSum(1, MathHelper.sqrt(offset(1, 0, (scale((scale(ssd13, (offset(y11, 0, wt11)), x11)), 1, y11)))), (scale((scale(ssd13, 1, x3)), 1, y3))));
        double adj = offset(selectBySign(ssd12, ssd12, offset(ssd12, 21600000, 0)), 0, adj3);
        double wR_1 = selectBySign(adj, adj, offset(adj, 21600000, 0));
        // adj2 is not clamped with the other adjustments. Its absolute value is clamped here
        // against a bound derived from wR_1, which itself comes from adj3 and the geometry above.
        double sweepAngle = offset(adj3, clamp((scale(MathHelper.abs(selectBySign(offset(wR_1, 0, 1.08E7F), offset(wR_1, 0, 2.16E7F), wR_1)), -1F, 1F)), (scale(MathHelper.abs(adjustValues().getAdjustment("adj2")), -1F, 1F)), 0), 0);
        // x6 and y6, the point at sweepAngle, is a fixed vertex of the path between the two chosen
        // endpoints.
        double ssd29 = scaledSin(x2, sweepAngle);
        double ssd30 = scaledCos(y2, sweepAngle);
        double x5 = scaledCosAtan(x2, ssd30, ssd29);
        double y5 = scaledSinAtan(y2, ssd30, ssd29);
        double x6 = offset(getContext().getSize().getWidth() / 2F, x5, 0);
        double y6 = offset(getContext().getSize().getHeight() / 2F, y5, 0);
        // x8 and y8 start the path, and x10 and y10 end its first line. Both use angle adj4, on x1
        // and y1 and on ssd7 and ssd8 respectively.
        double ssd31 = scaledSin(x1, adj4);
        double ssd32 = scaledCos(y1, adj4);
        double x7 = scaledCosAtan(x1, ssd32, ssd31);
        double y7 = scaledSinAtan(y1, ssd32, ssd31);
        double x8 = offset(getContext().getSize().getWidth() / 2F, x7, 0);
        double y8 = offset(getContext().getSize().getHeight() / 2F, y7, 0);
        double ssd33 = scaledSin(ssd7, adj4);
        double ssd34 = scaledCos(ssd8, adj4);
        double x9 = scaledCosAtan(ssd7, ssd34, ssd33);
        double y9 = scaledSinAtan(ssd8, ssd34, ssd33);
        double x10 = offset(getContext().getSize().getWidth() / 2F, x9, 0);
        double y10 = offset(getContext().getSize().getHeight() / 2F, y9, 0);
        double ssd35 = scaledCos(ssd3, sweepAngle);
        double ssd36 = scaledSin(ssd3, sweepAngle);
        // wR1_1 and wR2_1 and wR3 and wR4 move x4 and y4 by ssd3 along sweepAngle, with the term
        // in opposite argument positions. They are the fallback endpoints picked when x40 selects
        // them.
        double wR1_1 = offset(x4, ssd35, 0);
        double wR2_1 = offset(y4, ssd36, 0);
        double ssd37 = scaledCos(ssd3, sweepAngle);
        double ssd38 = scaledSin(ssd3, sweepAngle);
        double wR3 = offset(x4, 0, ssd37);
        double wR4 = offset(y4, 0, ssd38);
        // Re-expressing these points relative to half the size lets the intersection blocks below
        // work around that origin.
        double x11_1 = offset(wR3, 0, getContext().getSize().getWidth() / 2F);
        double y11_1 = offset(wR4, 0, getContext().getSize().getHeight() / 2F);
        double x12 = offset(wR1_1, 0, getContext().getSize().getWidth() / 2F);
        double y12 = offset(wR2_1, 0, getContext().getSize().getHeight() / 2F);
        // The first intersection block rescales both endpoints by ssd41 over x1 and y1. It then
        // forms two candidate solutions from a shared square root.
        double ssd41 = MathHelper.min(x1, y1);
        double x13 = scale(x11_1, ssd41, x1);
        double y13 = scale(y11_1, ssd41, y1);
        double x14 = scale(x12, ssd41, x1);
        double y14 = scale(y12, ssd41, y1);
        double x15 = offset(x14, 0, x13);
        double y15 = offset(y14, 0, y13);
        double sd1 = magnitude3(x15, y15, 0);
        double x16 = (offset((scale(x13, y14, 1)), 0, (scale(x14, y13, 1))));
        double ssd46 = scale(ssd41, ssd41, 1F);
        double wt1_1 = scale(sd1, sd1, 1F);
        double x17 = (offset((scale(ssd46, wt1_1, 1)), 0, (scale(x16, x16, 1))));
        // max keeps the square root's input at zero or above, so a negative x17 yields a root of
        // zero.
        double sqrt12 = MathHelper.sqrt(MathHelper.max(x17, 0));
        // wsiny1 is derived from y15 only. The second block below reuses it as well.
        double wsiny1 = selectBySign((scale(y15, -1F, 1F)), -1F, 1F);
        double dyk2 = scale((scale(wsiny1, x15, 1)), sqrt12, 1);
        double dyx2 = scale(x16, y15, 1);
        double dyucubedR2 = ratioSum(dyx2, dyk2, wt1_1);
        double dyu2Rsin2 = scale((offset(dyx2, 0, dyk2)), 1, wt1_1);
        double dyk = scale(MathHelper.abs(y15), sqrt12, 1);
        double dyx = scale(x16, x15, -1F);
        double dyucubedR = ratioSum(dyx, dyk, wt1_1);
        double dyu2Rcos2 = scale((offset(dyx, 0, dyk)), 1, wt1_1);
        double x18 = offset(x14, 0, dyucubedR2);
        double x19 = offset(x14, 0, dyu2Rsin2);
        double x20 = offset(y14, 0, dyucubedR);
        double x21 = offset(y14, 0, dyu2Rcos2);
        double sqrtdxsq = magnitude3(x18, x20, 0);
        // The sign of this difference between the magnitude3 values of the two candidate offsets
        // from x14 and y14 decides which candidate becomes dx and dy.
        double sqrtdysq = offset(magnitude3(x19, x21, 0), 0, sqrtdxsq);
        double dx = selectBySign(sqrtdysq, dyucubedR2, dyu2Rsin2);
        double dy = selectBySign(sqrtdysq, dyucubedR, dyu2Rcos2);
        // Scaling by x1 and y1 over ssd41 undoes the earlier rescaling before the result is placed
        // relative to half the size as x23 and y23.
        double x22 = scale(dx, x1, ssd41);
        double y22 = scale(dy, y1, ssd41);
        double x23 = offset(getContext().getSize().getWidth() / 2F, x22, 0);
        double y23 = offset(getContext().getSize().getHeight() / 2F, y22, 0);
        // The second block repeats the same steps with ssd11, ssd7 and ssd8 in place of ssd41, x1
        // and y1. It takes x25 and y25 as the base for its candidates, and its result x34 and y34
        // feeds the inner arc.
        double x25 = scale(x11_1, ssd11, ssd7);
        double y25 = scale(y11_1, ssd11, ssd8);
        double x24 = scale(x12, ssd11, ssd7);
        double y24 = scale(y12, ssd11, ssd8);
        double x26 = offset(x24, 0, x25);
        double y26 = offset(y24, 0, y25);
        double sd1_1 = magnitude3(x26, y26, 0);
        double x27 = (offset((scale(x25, y24, 1)), 0, (scale(x24, y25, 1))));
        double ssd66 = scale(ssd11, ssd11, 1);
        double wt1_2 = scale(sd1_1, sd1_1, 1);
        double x28 = (offset((scale(ssd66, wt1_2, 1)), 0, (scale(x27, x27, 1))));
        double sqrt12_1 = MathHelper.sqrt(MathHelper.max(x28, 0));
        double dyk2_1 = scale((scale(wsiny1, x26, 1)), sqrt12_1, 1);
        double dyx2_1 = scale(x27, y26, 1);
        double dyucubedR2_1 = ratioSum(dyx2_1, dyk2_1, wt1_2);
        double dyu2Rsin2_1 = scale((offset(dyx2_1, 0, dyk2_1)), 1, wt1_2);
        double dyk_1 = scale(MathHelper.abs(y26), sqrt12_1, 1);
        double dyx_1 = scale(x27, x26, -1F);
        double dyucubedR_1 = ratioSum(dyx_1, dyk_1, wt1_2);
        double dyu2Rcos2_1 = scale((offset(dyx_1, 0, dyk_1)), 1, wt1_2);
        double x29 = offset(x25, 0, dyucubedR2_1);
        double x30 = offset(x25, 0, dyu2Rsin2_1);
        double x31 = offset(y25, 0, dyucubedR_1);
        double x32 = offset(y25, 0, dyu2Rcos2_1);
        double sqrtdxsq_1 = magnitude3(x29, x31, 0);
        double sqrtdysq_1 = offset(magnitude3(x30, x32, 0), 0, sqrtdxsq_1);
        double dx_1 = selectBySign(sqrtdysq_1, dyucubedR2_1, dyu2Rsin2_1);
        double dy_1 = selectBySign(sqrtdysq_1, dyucubedR_1, dyu2Rcos2_1);
        double x33 = scale(dx_1, ssd7, ssd11);
        double y33 = scale(dy_1, ssd8, ssd11);
        double x34 = offset(getContext().getSize().getWidth() / 2F, x33, 0);
        double y34 = offset(getContext().getSize().getHeight() / 2F, y33, 0);
        // a1 is the angle of x33 and y33. newWd4 and adj1ModIf are the start and sweep handed to
        // the arc with radii ssd8 and ssd7.
        double a1 = atan2Angle(x33, y33);
        double wR1_2 = (selectBySign(a1, a1, (offset(a1, 21600000, 0))));
        double adj14 = offset(adj4, 0, wR1_2);
        double adj14ModIf = selectBySign(adj14, adj14, (offset(adj14, 21600000, 0)));
        double newWd4 = offset(wR1_2, adj14ModIf, 0);
        double adj1ModIf = offset(0, 0, adj14ModIf);
        // l is the distance between the two solved points. When half of l compared with ssd3
        // selects the other branch, the wR points replace x23 and y23 and x34 and y34 as line
        // endpoints.
        double l = magnitude3((offset(x23, 0, x34)), (offset(y23, 0, y34)), 0);
        double x40 = offset((scale(l, 1, 2)), 0, ssd3);
        double x23ModIf = selectBySign(x40, x23, wR1_1);
        double y23ModIf = selectBySign(x40, y23, wR2_1);
        double x34ModIf = selectBySign(x40, x34, wR3);
        double y34ModIf = selectBySign(x40, y34, wR4);
        // a2 is the angle of x22 and y22 and gives the start and sweep of the final arc with radii
        // y1 and x1.
        double a2 = atan2Angle(x22, y22);
        double wdwm = offset((selectBySign(a2, a2, (offset(a2, 21600000, 0)))), 0, adj4);
        double newAdj14ModIf = selectBySign(wdwm, offset(wdwm, 0, 21600000), wdwm);
        double newWd42 = offset(adj4, newAdj14ModIf, 0);
        double adj1ModIf2 = offset(0, 0, newAdj14ModIf);
        double y35 = scaledSin(x2, adj4);
        double x36 = scaledCos(y2, adj4);
        double x37 = scaledCosAtan(x2, x36, y35);
        double y36 = scaledSinAtan(y2, x36, y35);
        offset(getContext().getSize().getWidth() / 2F, x37, 0);
        offset(getContext().getSize().getHeight() / 2F, y36, 0);
        offset(adj4, 5400000, 0);
        offset(sweepAngle, 0, 5400000);
        offset(sweepAngle, 10800000, 0);
        // Text rectangle
        double textDx = scaledCos(x1, 2700000);
        double textDy = scaledSin(y1, 2700000);
        double textLeft = offset(getContext().getSize().getWidth() / 2F, 0, textDx);
        double textRight = offset(getContext().getSize().getWidth() / 2F, textDx, 0);
        double textTop = offset(getContext().getSize().getHeight() / 2F, 0, textDy);
        double textBottom = offset(getContext().getSize().getHeight() / 2F, textDy, 0);
        GeometryPath path = new GeometryPath(getContext());
        path.beginPath(getContext().getSize().getWidth(), getContext().getSize().getHeight(), 0, false, true);
        // arcTo takes no start point, so each arc begins where the previous call left the pen.
        // Reordering these calls changes where both arcs start.
        path.moveTo(x8, y8);
        path.lineTo(x10, y10);
        path.arcTo(ssd8, ssd7, newWd4, adj1ModIf);
        path.lineTo(x34ModIf, y34ModIf);
        path.lineTo(x6, y6);
        path.lineTo(x23ModIf, y23ModIf);
        path.lineTo(x23, y23);
        path.arcTo(y1, x1, newWd42, adj1ModIf2);
        path.close();
        path.setTextRect(new Rectangle2(textLeft, textTop, textRight, textBottom));
        return path;
    }

    /**
     * The keys must match the getAdjustment strings in buildPath. adj2 and adj3 default to the
     * same magnitude with opposite signs.
     */
    @Override
    protected void initDefaults(AdjustValueWriter defautAdjustments) {
        defautAdjustments.addAdjustValue("adj1", 12500F);
        defautAdjustments.addAdjustValue("adj2", -1142319f);
        defautAdjustments.addAdjustValue("adj3", 1142319F);
        defautAdjustments.addAdjustValue("adj4", 1.08E7F);
        defautAdjustments.addAdjustValue("adj5", 12500F);
    }

}
