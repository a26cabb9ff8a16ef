/*
 * Builds the outline of a curved band that ends in an arrowhead, traced around the centre of the
 * shape's box. Five adjust values drive it: adj5 sets the head thickness, adj1 the band thickness
 * (capped relative to adj5), adj4 the start angle, adj3 the angle of the head's base, and adj2 how
 * far past that base the tip reaches. buildPath first derives the radii, then the head's corner
 * points, then where the head's sides cut the outer and inner ellipses. It then emits one closed
 * figure and a text rectangle. initDefaults supplies the values read here.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.globalization.MathHelper;

public class BevelGeometry2 extends ShapeGeometry
{
	public BevelGeometry2(ShapeContext context)
	{
		super(context);
	}

    @Override
    public GeometryPath buildPath()
    {
        // adj5 is pinned first because maxAdj1 is derived from it, and adj1 can only be pinned
        // once maxAdj1 exists.
        double adj5 = clamp(0.0, adjustValues().getAdjustment("adj5"), 25000.0);
        double maxAdj1 = scale(adj5, 2.0, 1.0);
        double adj1 = clamp(0.0, adjustValues().getAdjustment("adj1"), maxAdj1);
        // Angles are in 60000ths of a degree, so 2.16E07 is a full turn and 1.08E07 is a half
        // turn, as the wrap-around steps below show. The end angle is kept between 1 and just
        // under a full turn.
        double endAngle = clamp(1.0, adjustValues().getAdjustment("adj3"), 2.1599999E07);
        double startAngle = clamp(0.0, adjustValues().getAdjustment("adj4"), 2.1599999E07);
        // Both thicknesses come from the shorter side of the box, with the adjust value as a
        // fraction of 100000. For example, adj1 = 12500 on a short side of 200 gives 200 × 12500 /
        // 100000 = 25.
        double thickness = scale(MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()), adj1,
                100000.0);
        double headThickness = scale(MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()), adj5,
                100000.0);
        double halfThickness = scale(thickness, 1.0, 2.0);
        // rw1/rh1 are the outer radii: half the box plus half the band minus the head thickness.
        // rw2/rh2 lie one band thickness further in, and rw3/rh3 run along the band's centre line.
        // Because rw3 + headThickness = width / 2, the head's outer side reaches the box edge.
        double rw1 = offset(getContext().getSize().getWidth() / 2.0, halfThickness, headThickness);
        double rh1 = offset(getContext().getSize().getHeight() / 2.0, halfThickness, headThickness);
        double rw2 = offset(rw1, 0.0, thickness);
        double rh2 = offset(rh1, 0.0, thickness);
        double rw3 = offset(rw2, halfThickness, 0.0);
        double rh3 = offset(rh2, halfThickness, 0.0);
        // H is the point on the centre-line ellipse in the direction of endAngle. It is measured
        // from the box centre, which xH/yH add back.
        double wtH = scaledSin(rw3, endAngle);
        double htH = scaledCos(rh3, endAngle);
        double dxH = scaledCosAtan(rw3, htH, wtH);
        double dyH = scaledSinAtan(rh3, htH, wtH);
        double xH = offset(getContext().getSize().getWidth() / 2.0, dxH, 0.0);
        double yH = offset(getContext().getSize().getHeight() / 2.0, dyH, 0.0);
        double innerRadius = MathHelper.min(rw2, rh2);
        double dxHSq = scale(dxH, dxH, 1.0);
        double dyHSq = scale(dyH, dyH, 1.0);
        double innerRadiusSq = scale(innerRadius, innerRadius, 1.0);
        double dxHDelta = offset(dxHSq, 0.0, innerRadiusSq);
        double angleH = atan2Angle(1.0,
                ratioSum(1.0,
                MathHelper.sqrt(offset(1.0, 0.0,
                scale(scale(dxHDelta, offset(dyHSq, 0.0, innerRadiusSq), dxHSq), 1.0, dyHSq))), scale(scale(dxHDelta, 1.0, dxH), 1.0, dyH)));
        // A non-positive angle gets a full turn added before endAngle is subtracted, so -3E06
        // becomes 1.86E07. The difference is then wrapped the same way.
        double sweepH = offset(selectBySign(angleH, angleH, offset(angleH, 2.16E07, 0.0)), 0.0, endAngle);
        double sweepHNorm = selectBySign(sweepH, sweepH, offset(sweepH, 2.16E07, 0.0));
        // The swept angle is folded. Above a half turn it is replaced by its distance from a full
        // turn (1.5E07 becomes |1.5E07 - 2.16E07| = 6.6E06); otherwise it is kept. The result is
        // the upper bound for adj2.
        double maxAngle = MathHelper.abs(selectBySign(offset(sweepHNorm, 0.0, 1.08E07), offset(sweepHNorm, 0.0, 2.16E07),
                sweepHNorm));
        // The tip direction is endAngle plus the pinned adj2. With the defaults this is 20457681 +
        // 1142319 = 21600000, one full turn, unless maxAngle pins adj2 lower.
        double pointAngle = offset(endAngle, clamp(0.0, adjustValues().getAdjustment("adj2"), maxAngle), 0.0);
        double wtA = scaledSin(rw3, pointAngle);
        double htA = scaledCos(rh3, pointAngle);
        double dxA = scaledCosAtan(rw3, htA, wtA);
        double dyA = scaledSinAtan(rh3, htA, wtA);
        double xA = offset(getContext().getSize().getWidth() / 2.0, dxA, 0.0);
        double yA = offset(getContext().getSize().getHeight() / 2.0, dyA, 0.0);
        // E is the outer ellipse point at startAngle and is the first point of the path.
        double wtE = scaledSin(rw1, startAngle);
        double htE = scaledCos(rh1, startAngle);
        double dxE = scaledCosAtan(rw1, htE, wtE);
        double dyE = scaledSinAtan(rh1, htE, wtE);
        double xE = offset(getContext().getSize().getWidth() / 2.0, dxE, 0.0);
        double yE = offset(getContext().getSize().getHeight() / 2.0, dyE, 0.0);
        // U and D are H moved by headThickness forwards and backwards along pointAngle. They are
        // the head's two base corners when the ellipse crossings are not used.
        double dxU = scaledCos(headThickness, pointAngle);
        double dyU = scaledSin(headThickness, pointAngle);
        double xU = offset(xH, dxU, 0.0);
        double yU = offset(yH, dyU, 0.0);
        double dxD = scaledCos(headThickness, pointAngle);
        double dyD = scaledSin(headThickness, pointAngle);
        double xD = offset(xH, 0.0, dxD);
        double yD = offset(yH, 0.0, dyD);
        // Making D and U relative to the box centre lets the intersection steps below treat each
        // ellipse as centred at the origin.
        double dxDc = offset(xD, 0.0, getContext().getSize().getWidth() / 2.0);
        double dyDc = offset(yD, 0.0, getContext().getSize().getHeight() / 2.0);
        double dxUc = offset(xU, 0.0, getContext().getSize().getWidth() / 2.0);
        double dyUc = offset(yU, 0.0, getContext().getSize().getHeight() / 2.0);

        // Intersection of the arrow head with the outer arc
        double outerRadius = MathHelper.min(rw1, rh1);
        // Scaling x by outerRadius / rw1 and y by outerRadius / rh1 squashes the outer ellipse
        // into a circle of radius outerRadius. The line through D and U can then be cut with the
        // plain line–circle formula; dxG/dyG undo the squash afterwards.
        double x1O = scale(dxDc, outerRadius, rw1);
        double y1O = scale(dyDc, outerRadius, rh1);
        double x2O = scale(dxUc, outerRadius, rw1);
        double y2O = scale(dyUc, outerRadius, rh1);
        double dxO = offset(x2O, 0.0, x1O);
        double dyO = offset(y2O, 0.0, y1O);
        // dO is the length of the squashed D–U segment and crossO is its cross product. These are
        // the two quantities the line–circle formula needs.
        double dO = magnitude3(dxO, dyO, 0.0);
        double crossO = offset(scale(x1O, y2O, 1.0), 0.0, scale(x2O, y1O, 1.0));
        double outerRadiusSq = scale(outerRadius, outerRadius, 1.0);
        double dOSq = scale(dO, dO, 1.0);
        // The discriminant r²d² − cross² is floored at zero before the square root. A line that
        // misses the circle by rounding therefore yields its nearest point instead of NaN.
        double rootO = MathHelper.sqrt(MathHelper.max(offset(scale(outerRadiusSq,
                dOSq, 1.0), 0.0, scale(crossO, crossO, 1.0)), 0.0));
        // signDyO is -1 when dyO is negative and 1 otherwise, including zero. The 1 and 2
        // candidates below are the two crossings.
        double signDyO = selectBySign(scale(dyO, -1.0, 1.0), -1.0, 1.0);
        double termXO = scale(scale(signDyO, dxO, 1.0), rootO, 1.0);
        double crossDyO = scale(crossO, dyO, 1.0);
        double xO1 = ratioSum(crossDyO, termXO, dOSq);
        double xO2 = scale(offset(crossDyO, 0.0, termXO), 1.0, dOSq);
        double termYO = scale(MathHelper.abs(dyO), rootO, 1.0);
        double crossDxO = scale(crossO, dxO, -1.0);
        double yO1 = ratioSum(crossDxO, termYO, dOSq);
        double yO2 = scale(offset(crossDxO, 0.0, termYO), 1.0, dOSq);
        double dxO1 = offset(x2O, 0.0, xO1);
        double dxO2 = offset(x2O, 0.0, xO2);
        double dyO1 = offset(y2O, 0.0, yO1);
        double dyO2 = offset(y2O, 0.0, yO2);
        // The crossing nearer to U is kept. A positive distDiffO means candidate 2 is farther, so
        // candidate 1 wins; on a tie candidate 2 is taken.
        double distO1 = magnitude3(dxO1, dyO1, 0.0);
        double distDiffO = offset(magnitude3(dxO2, dyO2, 0.0), 0.0, distO1);
        double xOc = selectBySign(distDiffO, xO1, xO2);
        double yOc = selectBySign(distDiffO, yO1, yO2);
        // G is the chosen crossing stretched back from the circle onto the outer ellipse and
        // placed relative to the box centre.
        double dxG = scale(xOc, rw1, outerRadius);
        double dyG = scale(yOc, rh1, outerRadius);
        double xG = offset(getContext().getSize().getWidth() / 2.0, dxG, 0.0);
        double yG = offset(getContext().getSize().getHeight() / 2.0, dyG, 0.0);

        // Intersection of the arrow head with the inner arc
        double x1I = scale(dxDc, innerRadius, rw2);
        // The inner arc goes through the same squash, using innerRadius over rw2 and rh2.
        double y1I = scale(dyDc, innerRadius, rh2);
        double x2I = scale(dxUc, innerRadius, rw2);
        double y2I = scale(dyUc, innerRadius, rh2);
        double dxI = offset(x2I, 0.0, x1I);
        double dyI = offset(y2I, 0.0, y1I);
        double dI = magnitude3(dxI, dyI, 0.0);
        double crossI = offset(scale(x1I, y2I, 1.0), 0.0, scale(x2I, y1I, 1.0));
        double rISq = scale(innerRadius, innerRadius, 1.0);
        double dISq = scale(dI, dI, 1.0);
        double rootI = MathHelper.sqrt(MathHelper.max(offset(scale(rISq,
                dISq, 1.0), 0.0, scale(crossI, crossI, 1.0)), 0.0));
        double termXI = scale(scale(signDyO, dxI, 1.0), rootI, 1.0);
        double crossDyI = scale(crossI, dyI, 1.0);
        double xI1 = ratioSum(crossDyI, termXI, dISq);
        double xI2 = scale(offset(crossDyI, 0.0, termXI), 1.0, dISq);
        double termYI = scale(MathHelper.abs(dyI), rootI, 1.0);
        double crossDxI = scale(crossI, dxI, -1.0);
        double yI1 = ratioSum(crossDxI, termYI, dISq);
        double yI2 = scale(offset(crossDxI, 0.0, termYI), 1.0, dISq);
        // Here distances are measured from D, not U, so J is the inner crossing nearer to D.
        double dxI1 = offset(x1I, 0.0, xI1);
        double dxI2 = offset(x1I, 0.0, xI2);
        double dyI1 = offset(y1I, 0.0, yI1);
        double dyI2 = offset(y1I, 0.0, yI2);
        double distI1 = magnitude3(dxI1, dyI1, 0.0);
        double distDiffI = offset(magnitude3(dxI2, dyI2, 0.0), 0.0, distI1);
        double xIc = selectBySign(distDiffI, xI1, xI2);
        double yIc = selectBySign(distDiffI, yI1, yI2);
        double dxJ = scale(xIc, rw2, innerRadius);
        double dyJ = scale(yIc, rh2, innerRadius);
        double xJ = offset(getContext().getSize().getWidth() / 2.0, dxJ, 0.0);
        double yJ = offset(getContext().getSize().getHeight() / 2.0, dyJ, 0.0);
        // innerStart is J's angle wrapped into 0 to a full turn. A positive swing back to
        // startAngle has a full turn subtracted, so innerSwing is never positive and the inner arc
        // runs opposite to the outer one.
        double angleJ = atan2Angle(dxJ, dyJ);
        double innerStart = selectBySign(angleJ, angleJ, offset(angleJ, 2.16E07, 0.0));
        double innerSwingRaw = offset(startAngle, 0.0, innerStart);
        double innerSwing = selectBySign(innerSwingRaw, offset(innerSwingRaw, 0.0, 2.16E07), innerSwingRaw);
        // When half the G–J distance exceeds headThickness, G and J become the head's outer and
        // inner base corners; otherwise U and D are used.
        double headGap = offset(scale(magnitude3(offset(xG, 0.0, xJ), offset(yG, 0.0, yJ), 0.0), 1.0, 2.0), 0.0, headThickness);
        double xGp = selectBySign(headGap, xG, xU);
        double yGp = selectBySign(headGap, yG, yU);
        double xJp = selectBySign(headGap, xJ, xD);
        double yJp = selectBySign(headGap, yJ, yD);
        // outerSwing runs from startAngle forward to G's angle and is kept positive. A zero
        // difference becomes a full turn.
        double angleG = atan2Angle(dxG, dyG);
        double outerSwingRaw = offset(selectBySign(angleG, angleG, offset(angleG, 2.16E07, 0.0)), 0.0, startAngle);
        double outerSwing = selectBySign(outerSwingRaw, outerSwingRaw, offset(outerSwingRaw, 2.16E07, 0.0));
        double wtS = scaledSin(rw3, startAngle);
        double htS = scaledCos(rh3, startAngle);
        double dxS = scaledCosAtan(rw3, htS, wtS);
        double dyS = scaledSinAtan(rh3, htS, wtS);
        offset(getContext().getSize().getWidth() / 2.0, dxS, 0.0);
        offset(getContext().getSize().getHeight() / 2.0, dyS, 0.0);
        offset(startAngle, 0.0, 5.4E06);
        offset(pointAngle, 5.4E06, 0.0);
        offset(pointAngle, 1.08E07, 0.0);
        // The text box is the rectangle whose corners lie on the outer ellipse at 2.7E06, an
        // eighth of a turn. With rw1 = rh1 = 100, it spans about 70.7 on each side of the centre.
        double textDx = scaledCos(rw1, 2.7E06);
        double textDy = scaledSin(rh1, 2.7E06);
        double textLeft = offset(getContext().getSize().getWidth() / 2.0, 0.0, textDx);
        double textRight = offset(getContext().getSize().getWidth() / 2.0, textDx, 0.0);
        double textTop = offset(getContext().getSize().getHeight() / 2.0, 0.0, textDy);
        double textBottom = offset(getContext().getSize().getHeight() / 2.0, textDy, 0.0);

        GeometryPath path = new GeometryPath(getContext());
        path.beginPath(getContext().getSize().getWidth(), getContext().getSize().getHeight(), 0, false, true);
        // The segments go outer arc E→G, then the outer base corner, the tip A, the inner base
        // corner and J, then the inner arc. close() joins the inner arc's end back to E.
        path.moveTo(xE, yE);
        path.arcTo(rh1, rw1, startAngle, outerSwing);
        path.lineTo(xGp, yGp);
        path.lineTo(xA, yA);
        path.lineTo(xJp, yJp);
        path.lineTo(xJ, yJ);
        path.arcTo(rh2, rw2, innerStart, innerSwing);
        path.close();
        path.setTextRect(new Rectangle2(textLeft, textTop, textRight, textBottom));

        return path;
    }

	@Override
	protected void initDefaults(AdjustValueWriter writer)
	{
		// The thickness defaults are 12.5% of the short side. adj4 = 10800000 starts the band at a
		// half turn, and adj3 + adj2 make exactly one full turn.
		writer.addAdjustValue("adj1", 12500.0);
		writer.addAdjustValue("adj2", 1142319.0);
		writer.addAdjustValue("adj3", 20457681.0);
		writer.addAdjustValue("adj4", 10800000.0);
		writer.addAdjustValue("adj5", 12500.0);
	}
}
