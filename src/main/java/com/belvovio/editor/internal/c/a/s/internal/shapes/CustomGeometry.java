/*
 * Builds the outline of a band that follows an elliptical arc around the shape's centre, with an
 * arrow head at each end, driven by five adjustments whose defaults initDefaults registers.
 * buildPath clamps the adjustments and derives outer, middle and inner ellipse radii from the
 * shape size. It places the head base at the start angle adj3 with its tip arcAngle further on,
 * and the tail base at adj4 with its tip arcAngle back. Where the head's sides meet the outer and
 * inner ellipses is found with a line–circle formula after each ellipse is scaled to a circle. The
 * tail reuses those hits mirrored between the two angles, and everything ends in one closed
 * GeometryPath with a text rectangle.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.globalization.MathHelper;

public class CustomGeometry extends ShapeGeometry {
    public CustomGeometry(ShapeContext context) {
        super(context);
    }

    @Override
    public GeometryPath buildPath() {
        // adj5 gives the head half size in 100000ths of the shorter side, held to [0, 25000].
        // Doubling it caps adj1, so the band is never thicker than the head is wide: default 12500
        // gives a cap of 25000.
        double rawAdjustmentsToPixelsCommonRatio = this.clamp(0.0, this.adjustValues().getAdjustment("adj5"), 25000.0);
        double ratio = this.scale(rawAdjustmentsToPixelsCommonRatio, 2.0, 1.0);
        double rawCornerRadiusValue = this.clamp(0.0, this.adjustValues().getAdjustment("adj1"), ratio);
        // Both angles stay just below 2.16E07, the amount added below to wrap a non-positive angle
        // by one full turn; the start angle is held at 1 or more.
        double rawStartAngleValue = this.clamp(1.0, this.adjustValues().getAdjustment("adj3"), 21599999.0);
        double rawSweepAngleValue = this.clamp(0.0, this.adjustValues().getAdjustment("adj4"), 21599999.0);
        // Example with a 200 by 100 shape and default adjustments: thickness and headHalfSize are
        // both 100 * 12500 / 100000 = 12.5, and halfThickness is 6.25.
        double thickness = this.scale(MathHelper.min(this.getContext().getSize().getHeight(), this.getContext().getSize().getWidth()),
                rawCornerRadiusValue, 100000.0);
        double headHalfSize = this.scale(MathHelper.min(this.getContext().getSize().getHeight(), this.getContext().getSize().getWidth()),
                rawAdjustmentsToPixelsCommonRatio, 100000.0);
        double halfThickness = this.scale(thickness, 1.0, 2.0);
        // Each outer radius is half the size plus half the band minus the head half size, so the
        // mid ellipse plus one head half size reaches the box edge. In the example outer is 93.75
        // by 43.75, inner 81.25 by 31.25, and mid 87.5 by 37.5, with 87.5 + 12.5 = 100.
        double outerRadiusX = this.offset(this.getContext().getSize().getWidth() / 2.0, halfThickness, headHalfSize);
        double outerRadiusY = this.offset(this.getContext().getSize().getHeight() / 2.0, halfThickness, headHalfSize);
        double innerRadiusX = this.offset(outerRadiusX, 0.0, thickness);
        double innerRadiusY = this.offset(outerRadiusY, 0.0, thickness);
        double midRadiusX = this.offset(innerRadiusX, halfThickness, 0.0);
        double midRadiusY = this.offset(innerRadiusY, halfThickness, 0.0);
        // The sin/cos pair, scaled by the radii and fed to the atan2-based helpers, gives the
        // point where the ray at the start angle meets the mid ellipse. endX, endY is that point,
        // the centre of the head's base.
        double endSin = this.scaledSin(midRadiusX, rawStartAngleValue);
        double endCos = this.scaledCos(midRadiusY, rawStartAngleValue);
        double endDx = this.scaledCosAtan(midRadiusX, endCos, endSin);
        double endDy = this.scaledSinAtan(midRadiusY, endCos, endSin);
        double endX = this.offset(this.getContext().getSize().getWidth() / 2.0, endDx, 0.0);
        double endY = this.offset(this.getContext().getSize().getHeight() / 2.0, endDy, 0.0);
        double innerRadius = MathHelper.min(innerRadiusX, innerRadiusY);
        double endDxSquared = this.scale(endDx, endDx, 1.0);
        double endDySquared = this.scale(endDy, endDy, 1.0);
        double innerRadiusSquared = this.scale(innerRadius, innerRadius, 1.0);
        double endDxExcess = this.offset(endDxSquared, 0.0, innerRadiusSquared);
        // Limit for the arc angle adj2, derived from the end point's offsets and the inner radius,
        // then wrapped into one turn and measured from the start angle.
        double maxAngleRaw = this.atan2Angle(1.0,
                this.ratioSum(1.0,
                MathHelper.sqrt(this.offset(1.0, 0.0,
                this.scale(this.scale(endDxExcess, this.offset(endDySquared, 0.0, innerRadiusSquared), endDxSquared), 1.0, endDySquared))),
                this.scale(this.scale(endDxExcess, 1.0, endDx), 1.0, endDy)));
        double maxAngleDiff = this.offset(this.selectBySign(maxAngleRaw, maxAngleRaw, this.offset(maxAngleRaw, 2.16E07, 0.0)), 0.0,
                rawStartAngleValue);
        double wrappedMaxAngle = this.selectBySign(maxAngleDiff, maxAngleDiff, this.offset(maxAngleDiff, 2.16E07, 0.0));
        // Folds about a half turn: a wrapped angle above 1.08E07 becomes its distance to the full
        // turn (1.5E07 gives 6.6E06), while one at or below stays as it is.
        double maxAngle = MathHelper.abs(this.selectBySign(this.offset(wrappedMaxAngle, 0.0, 1.08E07),
                this.offset(wrappedMaxAngle, 0.0, 2.16E07), wrappedMaxAngle));
        double arcAngle = this.clamp(0.0, this.adjustValues().getAdjustment("adj2"), maxAngle);
        double headAngle = this.offset(rawStartAngleValue, arcAngle, 0.0);
        double headSin = this.scaledSin(midRadiusX, headAngle);
        double headCos = this.scaledCos(midRadiusY, headAngle);
        double headDx = this.scaledCosAtan(midRadiusX, headCos, headSin);
        double headDy = this.scaledSinAtan(midRadiusY, headCos, headSin);
        double headTipX = this.offset(this.getContext().getSize().getWidth() / 2.0, headDx, 0.0);
        double headTipY = this.offset(this.getContext().getSize().getHeight() / 2.0, headDy, 0.0);
        // The head base corners sit headHalfSize on either side of the end point along the head
        // angle's (cos, sin) direction: headOuter adds, headInner subtracts.
        double headOffsetX = this.scaledCos(headHalfSize, headAngle);
        double headOffsetY = this.scaledSin(headHalfSize, headAngle);
        double headOuterX = this.offset(endX, headOffsetX, 0.0);
        double headOuterY = this.offset(endY, headOffsetY, 0.0);
        double headInsetX = this.scaledCos(headHalfSize, headAngle);
        double headInsetY = this.scaledSin(headHalfSize, headAngle);
        double headInnerX = this.offset(endX, 0.0, headInsetX);
        double headInnerY = this.offset(endY, 0.0, headInsetY);
        // Corners relative to the centre, since the intersection step below works around the
        // origin.
        double headInnerRelX = this.offset(headInnerX, 0.0, this.getContext().getSize().getWidth() / 2.0);
        double headInnerRelY = this.offset(headInnerY, 0.0, this.getContext().getSize().getHeight() / 2.0);
        double headOuterRelX = this.offset(headOuterX, 0.0, this.getContext().getSize().getWidth() / 2.0);
        double headOuterRelY = this.offset(headOuterY, 0.0, this.getContext().getSize().getHeight() / 2.0);

        // intersection of the arrow head side with the outer ellipse
        double outerRadius = MathHelper.min(outerRadiusX, outerRadiusY);
        // Dividing each axis by its radius and multiplying by the smaller radius turns the ellipse
        // into a circle of radius outerRadius. The head side is then cut with D = x1*y2 - x2*y1, x
        // = (D*dy ± sgn(dy)*dx*root) / dr² and y = (-D*dx ± |dy|*root) / dr².
        double outerInnerX = this.scale(headInnerRelX, outerRadius, outerRadiusX);
        double outerInnerY = this.scale(headInnerRelY, outerRadius, outerRadiusY);
        double outerOuterX = this.scale(headOuterRelX, outerRadius, outerRadiusX);
        double outerOuterY = this.scale(headOuterRelY, outerRadius, outerRadiusY);
        double outerDx = this.offset(outerOuterX, 0.0, outerInnerX);
        double outerDy = this.offset(outerOuterY, 0.0, outerInnerY);
        double outerDr = this.magnitude3(outerDx, outerDy, 0.0);
        double outerDeterminant = this.offset(this.scale(outerInnerX, outerOuterY, 1.0), 0.0, this.scale(outerOuterX, outerInnerY, 1.0));
        double outerRadiusSquared = this.scale(outerRadius, outerRadius, 1.0);
        double outerDrSquared = this.scale(outerDr, outerDr, 1.0);
        // Clamping the discriminant at 0 keeps the root real when the line misses the circle, so
        // the result is the point on the line closest to the centre.
        double outerRoot = MathHelper.sqrt(MathHelper.max(this.offset(this.scale(outerRadiusSquared,
                outerDrSquared, 1.0), 0.0, this.scale(outerDeterminant, outerDeterminant, 1.0)), 0.0));
        // sgn(dy) with zero counted as positive: -dy > 0 gives -1, otherwise 1.
        double dySign = this.selectBySign(this.scale(outerDy, -1.0, 1.0), -1.0, 1.0);
        double outerSignedRoot = this.scale(this.scale(dySign, outerDx, 1.0), outerRoot, 1.0);
        double outerDetDy = this.scale(outerDeterminant, outerDy, 1.0);
        double outerX1 = this.ratioSum(outerDetDy, outerSignedRoot, outerDrSquared);
        double outerX2 = this.scale(this.offset(outerDetDy, 0.0, outerSignedRoot), 1.0, outerDrSquared);
        double outerAbsRoot = this.scale(MathHelper.abs(outerDy), outerRoot, 1.0);
        double outerNegDetDx = this.scale(outerDeterminant, outerDx, -1.0);
        double outerY1 = this.ratioSum(outerNegDetDx, outerAbsRoot, outerDrSquared);
        double outerY2 = this.scale(this.offset(outerNegDetDx, 0.0, outerAbsRoot), 1.0, outerDrSquared);
        double outerDx1 = this.offset(outerOuterX, 0.0, outerX1);
        double outerDx2 = this.offset(outerOuterX, 0.0, outerX2);
        double outerDy1 = this.offset(outerOuterY, 0.0, outerY1);
        double outerDy2 = this.offset(outerOuterY, 0.0, outerY2);
        double outerDist1 = this.magnitude3(outerDx1, outerDy1, 0.0);
        // Of the two roots, the one nearer the head's outer corner is kept; a positive difference
        // means root 1 is closer.
        double outerDistDiff = this.offset(this.magnitude3(outerDx2, outerDy2, 0.0), 0.0, outerDist1);
        double outerHitX = this.selectBySign(outerDistDiff, outerX1, outerX2);
        double outerHitY = this.selectBySign(outerDistDiff, outerY1, outerY2);
        // Undoes the circle scaling and moves back from the centre to shape coordinates.
        double outerHitScaledX = this.scale(outerHitX, outerRadiusX, outerRadius);
        double outerHitScaledY = this.scale(outerHitY, outerRadiusY, outerRadius);
        double outerHitPointX = this.offset(this.getContext().getSize().getWidth() / 2.0, outerHitScaledX, 0.0);
        double outerHitPointY = this.offset(this.getContext().getSize().getHeight() / 2.0, outerHitScaledY, 0.0);

        // intersection of the arrow head side with the inner ellipse
        double innerInnerX = this.scale(headInnerRelX, innerRadius, innerRadiusX);
        double innerInnerY = this.scale(headInnerRelY, innerRadius, innerRadiusY);
        double innerOuterX = this.scale(headOuterRelX, innerRadius, innerRadiusX);
        double innerOuterY = this.scale(headOuterRelY, innerRadius, innerRadiusY);
        double innerDx = this.offset(innerOuterX, 0.0, innerInnerX);
        double innerDy = this.offset(innerOuterY, 0.0, innerInnerY);
        double innerDr = this.magnitude3(innerDx, innerDy, 0.0);
        double innerDeterminant = this.offset(this.scale(innerInnerX, innerOuterY, 1.0), 0.0, this.scale(innerOuterX, innerInnerY, 1.0));
        double innerCircleRadiusSquared = this.scale(innerRadius, innerRadius, 1.0);
        double innerDrSquared = this.scale(innerDr, innerDr, 1.0);
        double innerRoot = MathHelper.sqrt(MathHelper.max(this.offset(this.scale(innerCircleRadiusSquared,
                innerDrSquared, 1.0), 0.0, this.scale(innerDeterminant, innerDeterminant, 1.0)), 0.0));
        double innerSignedRoot = this.scale(this.scale(dySign, innerDx, 1.0), innerRoot, 1.0);
        double innerDetDy = this.scale(innerDeterminant, innerDy, 1.0);
        double innerX1 = this.ratioSum(innerDetDy, innerSignedRoot, innerDrSquared);
        double innerX2 = this.scale(this.offset(innerDetDy, 0.0, innerSignedRoot), 1.0, innerDrSquared);
        double innerAbsRoot = this.scale(MathHelper.abs(innerDy), innerRoot, 1.0);
        double innerNegDetDx = this.scale(innerDeterminant, innerDx, -1.0);
        double innerY1 = this.ratioSum(innerNegDetDx, innerAbsRoot, innerDrSquared);
        double innerY2 = this.scale(this.offset(innerNegDetDx, 0.0, innerAbsRoot), 1.0, innerDrSquared);
        // For the inner ellipse the root is chosen by distance from the head's inner corner
        // instead.
        double innerDx1 = this.offset(innerInnerX, 0.0, innerX1);
        double innerDx2 = this.offset(innerInnerX, 0.0, innerX2);
        double innerDy1 = this.offset(innerInnerY, 0.0, innerY1);
        double innerDy2 = this.offset(innerInnerY, 0.0, innerY2);
        double innerDist1 = this.magnitude3(innerDx1, innerDy1, 0.0);
        double innerDistDiff = this.offset(this.magnitude3(innerDx2, innerDy2, 0.0), 0.0, innerDist1);
        double innerHitX = this.selectBySign(innerDistDiff, innerX1, innerX2);
        double innerHitY = this.selectBySign(innerDistDiff, innerY1, innerY2);
        double innerHitScaledX = this.scale(innerHitX, innerRadiusX, innerRadius);
        double innerHitScaledY = this.scale(innerHitY, innerRadiusY, innerRadius);
        double innerHitPointX = this.offset(this.getContext().getSize().getWidth() / 2.0, innerHitScaledX, 0.0);
        double innerHitPointY = this.offset(this.getContext().getSize().getHeight() / 2.0, innerHitScaledY, 0.0);

        // Where the ray at adj4 meets the mid ellipse; this sweep point is the tail's base centre,
        // as the end point is the head's.
        double ptSweepX = this.scaledSin(midRadiusX, rawSweepAngleValue);
        double ptSweepY = this.scaledCos(midRadiusY, rawSweepAngleValue);
        double ptSweepX2 = this.scaledCosAtan(midRadiusX, ptSweepY, ptSweepX);
        double ptSweepY2 = this.scaledSinAtan(midRadiusY, ptSweepY, ptSweepX);
        double sweepX = this.offset(this.getContext().getSize().getWidth() / 2.0, ptSweepX2, 0.0);
        double sweepY = this.offset(this.getContext().getSize().getHeight() / 2.0, ptSweepY2, 0.0);

        // The tail tip lies arcAngle before adj4, mirroring the head tip arcAngle after adj3. The
        // tail corners straddle the sweep point by headHalfSize along the tail angle.
        double tailAngle = this.offset(rawSweepAngleValue, 0.0, arcAngle);
        double tailSin = this.scaledSin(midRadiusX, tailAngle);
        double tailCos = this.scaledCos(midRadiusY, tailAngle);
        double tailDx = this.scaledCosAtan(midRadiusX, tailCos, tailSin);
        double tailDy = this.scaledSinAtan(midRadiusY, tailCos, tailSin);
        double tailX = this.offset(this.getContext().getSize().getWidth() / 2.0, tailDx, 0.0);
        double tailY = this.offset(this.getContext().getSize().getHeight() / 2.0, tailDy, 0.0);
        double tailOffsetX = this.scaledCos(headHalfSize, tailAngle);
        double tailOffsetY = this.scaledSin(headHalfSize, tailAngle);
        double tailOuterX = this.offset(sweepX, tailOffsetX, 0.0);
        double tailOuterY = this.offset(sweepY, tailOffsetY, 0.0);
        double tailInsetX = this.scaledCos(headHalfSize, tailAngle);
        double tailInsetY = this.scaledSin(headHalfSize, tailAngle);
        double tailInnerX = this.offset(sweepX, 0.0, tailInsetX);
        double tailInnerY = this.offset(sweepY, 0.0, tailInsetY);

        // negative when the arrow head is wider than the gap between the ellipse intersections
        double headOverlap = this.offset(this.scale(this.magnitude3(this.offset(outerHitPointX, 0.0, innerHitPointX),
                this.offset(outerHitPointY, 0.0, innerHitPointY), 0.0), 1.0, 2.0), 0.0, headHalfSize);
        // When headOverlap is positive the ellipse hits replace the head corners, and the same
        // test picks the tail corners below, so both ends change together. Example: hits 30 apart
        // with headHalfSize 12.5 give 15 - 12.5 = 2.5, so the hits are used.
        double headOuterPointX = this.selectBySign(headOverlap, outerHitPointX, headOuterX);
        double headOuterPointY = this.selectBySign(headOverlap, outerHitPointY, headOuterY);
        double headInnerPointX = this.selectBySign(headOverlap, innerHitPointX, headInnerX);
        double headInnerPointY = this.selectBySign(headOverlap, innerHitPointY, headInnerY);

        // The outer arc start mirrors the outer hit: its offset from adj3, wrapped into one turn,
        // is subtracted from adj4. The start and the sweep up to the hit angle each gain a full
        // turn when not positive, so the outer edge runs forward from tail to head.
        double outerHitAngleRaw = this.atan2Angle(outerHitScaledX, outerHitScaledY);
        double outerHitAngle = this.selectBySign(outerHitAngleRaw, outerHitAngleRaw, this.offset(outerHitAngleRaw, 2.16E07, 0.0));
        double outerAngleDiff = this.offset(outerHitAngle, 0.0, rawStartAngleValue);
        double outerArcStartRaw = this.offset(rawSweepAngleValue, 0.0, this.selectBySign(outerAngleDiff, outerAngleDiff,
                this.offset(outerAngleDiff, 2.16E07, 0.0)));
        double outerArcStart = this.selectBySign(outerArcStartRaw, outerArcStartRaw, this.offset(outerArcStartRaw, 2.16E07, 0.0));
        double outerArcSweepRaw = this.offset(outerHitAngle, 0.0, outerArcStart);
        double outerArcSweep = this.selectBySign(outerArcSweepRaw, outerArcSweepRaw, this.offset(outerArcSweepRaw, 2.16E07, 0.0));

        double innerHitAngleRaw = this.atan2Angle(innerHitScaledX, innerHitScaledY);
        double innerHitAngle = this.selectBySign(innerHitAngleRaw, innerHitAngleRaw, this.offset(innerHitAngleRaw, 2.16E07, 0.0));
        double innerAngleDiff = this.offset(innerHitAngle, 0.0, rawStartAngleValue);
        // The inner arc end mirrors the inner hit in the same way but with wraps that subtract a
        // turn. A positive sweep has a full turn subtracted, so the inner edge runs back from head
        // to tail.
        double innerArcEndRaw = this.offset(rawSweepAngleValue, 0.0, this.selectBySign(innerAngleDiff,
                this.offset(innerAngleDiff, 0.0, 2.16E07), innerAngleDiff));
        double innerArcEndShifted = this.offset(innerArcEndRaw, 0.0, 2.16E07);
        double innerArcEnd = this.selectBySign(innerArcEndShifted, innerArcEndShifted, innerArcEndRaw);
        double innerArcSweepRaw = this.offset(innerArcEnd, 0.0, innerHitAngle);
        double innerArcSweep = this.selectBySign(innerArcSweepRaw, this.offset(innerArcSweepRaw, 0.0, 2.16E07), innerArcSweepRaw);

        // outerTail is where the outer arc begins; innerTail is the tail's inner corner whenever
        // headOverlap is positive.
        double outerTailSin = this.scaledSin(outerRadiusX, outerArcStart);
        double outerTailCos = this.scaledCos(outerRadiusY, outerArcStart);
        double outerTailDx = this.scaledCosAtan(outerRadiusX, outerTailCos, outerTailSin);
        double outerTailDy = this.scaledSinAtan(outerRadiusY, outerTailCos, outerTailSin);
        double outerTailX = this.offset(this.getContext().getSize().getWidth() / 2.0, outerTailDx, 0.0);
        double outerTailY = this.offset(this.getContext().getSize().getHeight() / 2.0, outerTailDy, 0.0);
        double innerTailSin = this.scaledSin(innerRadiusX, innerArcEnd);
        double innerTailCos = this.scaledCos(innerRadiusY, innerArcEnd);
        double innerTailDx = this.scaledCosAtan(innerRadiusX, innerTailCos, innerTailSin);
        double innerTailDy = this.scaledSinAtan(innerRadiusY, innerTailCos, innerTailSin);
        double innerTailX = this.offset(this.getContext().getSize().getWidth() / 2.0, innerTailDx, 0.0);
        double innerTailY = this.offset(this.getContext().getSize().getHeight() / 2.0, innerTailDy, 0.0);
        double tailOuterPointX = this.selectBySign(headOverlap, outerTailX, tailOuterX);
        double tailOuterPointY = this.selectBySign(headOverlap, outerTailY, tailOuterY);
        double tailInnerPointX = this.selectBySign(headOverlap, innerTailX, tailInnerX);
        double tailInnerPointY = this.selectBySign(headOverlap, innerTailY, tailInnerY);

        // guide values that the path does not use
        this.offset(tailAngle, 0.0, 5.4E06);
        this.offset(headAngle, 5.4E06, 0.0);
        this.offset(headAngle, 1.08E07, 0.0);
        this.offset(tailAngle, 1.08E07, 0.0);

        // The text rectangle corners sit at 2.7E06, an eighth of the 2.16E07 turn, on the outer
        // ellipse around the centre. In the example the insets are about 93.75 * 0.707 ≈ 66.3 and
        // 43.75 * 0.707 ≈ 30.9.
        double textInsetX = this.scaledCos(outerRadiusX, 2.7E06);
        double textInsetY = this.scaledSin(outerRadiusY, 2.7E06);
        double textLeft = this.offset(this.getContext().getSize().getWidth() / 2.0, 0.0, textInsetX);
        double textRight = this.offset(this.getContext().getSize().getWidth() / 2.0, textInsetX, 0.0);
        double textTop = this.offset(this.getContext().getSize().getHeight() / 2.0, 0.0, textInsetY);
        double textBottom = this.offset(this.getContext().getSize().getHeight() / 2.0, textInsetY, 0.0);

        GeometryPath path = new GeometryPath(this.getContext());
        path.beginPath(this.getContext().getSize().getWidth(), this.getContext().getSize().getHeight(), 0, false, true);
        // Outline order: tail tip, tail outer corner, outer arc forward, head outer corner, head
        // tip, head inner corner, inner hit, inner arc back, tail inner corner, then closing to
        // the tail tip.
        path.moveTo(tailX, tailY);
        path.lineTo(tailOuterPointX, tailOuterPointY);
        path.lineTo(outerTailX, outerTailY);
        // The pen is already at outerTail, the outer ellipse point at outerArcStart, so the arc
        // continues from there without a gap.
        path.arcTo(outerRadiusY, outerRadiusX, outerArcStart, outerArcSweep);
        path.lineTo(headOuterPointX, headOuterPointY);
        path.lineTo(headTipX, headTipY);
        path.lineTo(headInnerPointX, headInnerPointY);
        path.lineTo(innerHitPointX, innerHitPointY);
        // Starts at innerHitAngle, the angle of the point the previous lineTo reached.
        path.arcTo(innerRadiusY, innerRadiusX, innerHitAngle, innerArcSweep);
        path.lineTo(tailInnerPointX, tailInnerPointY);
        path.close();
        path.setTextRect(new Rectangle2(textLeft, textTop, textRight, textBottom));
        return path;
    }

    @Override
    protected void initDefaults(AdjustValueWriter adjustList) {
        adjustList.addAdjustValue("adj1", 12500.0);
        adjustList.addAdjustValue("adj2", 1142319.0);
        adjustList.addAdjustValue("adj3", 20457681.0);
        adjustList.addAdjustValue("adj4", 11942319.0);
        adjustList.addAdjustValue("adj5", 12500.0);
    }

}
