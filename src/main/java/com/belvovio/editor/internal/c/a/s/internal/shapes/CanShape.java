/*
 * Builds a pie slice of the ellipse that fills the size, running from angle adj1 to angle adj2,
 * together with a text rectangle that bounds the slice. The first path draws the arc from the
 * start point, goes to the centre and closes. The second path draws the same arc alone with
 * different path flags. Each side of the text rectangle is either the full edge, when the sweep
 * reaches that side's direction, or the outermost x or y of the two end points.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.globalization.MathHelper;

public class CanShape extends ShapeGeometry {
    public CanShape(ShapeContext context) {
        super(context);
    }

    @Override
    public GeometryPath buildPath()
    {
        // Both angles are clamped to 0..21599999, just below the 21600000 that the sweep wrap
        // adds, so each one stays within a single turn.
        double startAngle = clamp(0, adjustValues().getAdjustment("adj1"), (double)21599999);
        double endAngle = clamp(0, adjustValues().getAdjustment("adj2"), (double)21599999);
        double angleDiff = offset(endAngle, 0, startAngle);
        // When adj2 is less than adj1 the difference is negative and 21600000 is added to it. With
        // the defaults 16200000 and 0, the difference is -16200000 and the sweep becomes 5400000.
        double sweepAngle = selectBySign(angleDiff, angleDiff, offset(angleDiff, 21600000, 0));
        double startSin = scaledSin(getContext().getSize().getWidth() / (double)2, startAngle);
        double startCos = scaledCos(getContext().getSize().getHeight() / (double)2, startAngle);
        // The sin and cos results are passed back through the atan-based helpers, which produce
        // the offset from the centre for each end point using the half width and half height as
        // radii.
        double startDx = scaledCosAtan(getContext().getSize().getWidth() / (double)2, startCos, startSin);
        double startDy = scaledSinAtan(getContext().getSize().getHeight() / (double)2, startCos, startSin);
        double endSin = scaledSin(getContext().getSize().getWidth() / (double)2, endAngle);
        double endCos = scaledCos(getContext().getSize().getHeight() / (double)2, endAngle);
        double endDx = scaledCosAtan(getContext().getSize().getWidth() / (double)2, endCos, endSin);
        double endDy = scaledSinAtan(getContext().getSize().getHeight() / (double)2, endCos, endSin);
        double startX = offset(getContext().getSize().getWidth() / (double)2, startDx, 0);
        double startY = offset(getContext().getSize().getHeight() / (double)2, startDy, 0);
        double endX = offset(getContext().getSize().getWidth() / (double)2, endDx, 0);
        double endY = offset(getContext().getSize().getHeight() / (double)2, endDy, 0);
        // rightSweep is the sweep minus the distance from the start to the 0 direction. Its sign
        // picks the full width when the arc crosses that direction, and the larger end-point x
        // when it does not.
        double rightSweep = offset(sweepAngle, 0, offset(21600000, 0, startAngle));
        double maxX = MathHelper.max(startX, endX);
        double textRight = selectBySign(rightSweep, getContext().getSize().getWidth(), maxX);
        double bottomAngle = offset(5400000, 0, startAngle);
        // The bottom, left and top checks repeat this for 5400000, 10800000 and 16200000. When the
        // start already lies past the target, a full turn is added, for example 27000000 = 5400000
        // + 21600000.
        double bottomSweep = offset(sweepAngle, 0, selectBySign(bottomAngle, bottomAngle, offset(27000000, 0, startAngle)));
        double maxY = MathHelper.max(startY, endY);
        double textBottom = selectBySign(bottomSweep, getContext().getSize().getHeight(), maxY);
        double leftAngle = offset(10800000, 0, startAngle);
        double leftSweep = offset(sweepAngle, 0, selectBySign(leftAngle, leftAngle, offset(32400000, 0, startAngle)));
        double textLeft = selectBySign(leftSweep, 0, MathHelper.min(startX, endX));
        double topAngle = offset(16200000, 0, startAngle);
        double topSweep = offset(sweepAngle, 0, selectBySign(topAngle, topAngle, offset(37800000, 0, startAngle)));
        double textTop = selectBySign(topSweep, 0, MathHelper.min(startY, endY));
        ratioSum(offset(startAngle, 0, 5400000), offset(endAngle, 5400000, 0), 2);

		GeometryPath geometry = new GeometryPath(getContext());		
		geometry.beginPath(getContext().getSize().getWidth(), getContext().getSize().getHeight(), 0, false, false);
		geometry.moveTo(startX, startY);
		geometry.arcTo(getContext().getSize().getHeight() / (double)2,  getContext().getSize().getWidth() / (double)2,  startAngle, sweepAngle);
		geometry.lineTo(getContext().getSize().getWidth() / (double)2,  getContext().getSize().getHeight() / (double)2);
		geometry.close();
		// The second path draws the arc without the line to the centre or the close, so it stays
		// an open curve.
		geometry.beginPath(getContext().getSize().getWidth(),  getContext().getSize().getHeight(),  5, false, true);
		geometry.moveTo(startX, startY);
		geometry.arcTo(getContext().getSize().getHeight() / (double)2,  getContext().getSize().getWidth() / (double)2,  startAngle, sweepAngle);
		geometry.setTextRect(new Rectangle2(textLeft,  textTop,  textRight,  textBottom));
		return geometry;
    }

    @Override
    protected void initDefaults(AdjustValueWriter adjustList)
    {
        adjustList.addAdjustValue("adj1", 16200000);
        adjustList.addAdjustValue("adj2", 0);
    }
}
