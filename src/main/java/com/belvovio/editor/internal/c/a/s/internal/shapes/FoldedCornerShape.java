/*
 * Builds a scroll shape with rolled ends at the top-right and bottom-left. The roll size is taken
 * from "adj" as a share of the smaller side. buildPath writes three paths with flags 0, 2 and 5.
 * The first path is the closed body with the left curl, the second repeats the left curl and adds
 * the right curl, and the third retraces the outline and adds open fold strokes. Every coordinate
 * derives from rollSize and its half and quarter. The text rectangle lies between the rolls.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.globalization.MathHelper;

public class FoldedCornerShape extends ShapeGeometry {
    public FoldedCornerShape(ShapeContext context) {
        super(context);
    }

    @Override
    public GeometryPath buildPath()
    {
        // adj is capped at 25000, so rollSize is at most a quarter of the smaller side. For a size
        // of 200 by 100 with the default 12500, rollSize is 12.5, halfRoll is 6.25 and quarterRoll
        // is 3.125.
        double adjValue = clamp((double)0, adjustValues().getAdjustment("adj"), (double)25000);
        double rollSize = scale(MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()), adjValue, (double)100000);
        double halfRoll = scale(rollSize, 1, 2);
        double quarterRoll = scale(rollSize, 1, 4);
        // innerHalfY is 1.5 times rollSize and doubleRoll is 2 times rollSize, which gives 18.75
        // and 25 in that example. They mark where the left curl starts and ends.
        double innerHalfY = offset(rollSize, halfRoll, 0);
        double doubleRoll = offset(rollSize, rollSize, 0);
        double bottomRollY = offset(getContext().getSize().getHeight(), 0, rollSize);
        double bottomHalfY = offset(getContext().getSize().getHeight(), 0, halfRoll);
        double bottomInnerY = offset(bottomRollY, 0, halfRoll);
        double rightRollX = offset(getContext().getSize().getWidth(), 0, rollSize);
        double rightHalfX = offset(getContext().getSize().getWidth(), 0, halfRoll);

		GeometryPath geometry = new GeometryPath(getContext());		
		geometry.beginPath(getContext().getSize().getWidth(),  getContext().getSize().getHeight(),  0, false, false);
		// The outline goes clockwise from the right edge. It uses half-roll and quarter-roll arcs
		// for the top roll, runs down the left side, and then uses matching arcs for the bottom
		// roll before closing.
		geometry.moveTo(getContext().getSize().getWidth(),  halfRoll);
		geometry.arcTo(halfRoll,  halfRoll,  0, (double)5400000);
		geometry.lineTo(rightHalfX,  halfRoll);
		geometry.arcTo(quarterRoll,  quarterRoll,  0, (double)10800000);
		geometry.lineTo(rightRollX,  rollSize);
		geometry.lineTo(halfRoll,  rollSize);
		geometry.arcTo(halfRoll,  halfRoll,  16200000, -(double)5400000);
		geometry.lineTo(0,  bottomHalfY);
		geometry.arcTo(halfRoll,  halfRoll,  10800000, -(double)10800000);
		geometry.lineTo(rollSize,  bottomRollY);
		geometry.lineTo(rightHalfX,  bottomRollY);
		geometry.arcTo(halfRoll,  halfRoll,  (double)5400000, -(double)5400000);
		geometry.close();
		// A second closed figure in the same path draws the small curl at the left end, so it is
		// drawn with the body's flags.
		geometry.moveTo(halfRoll,  doubleRoll);
		geometry.arcTo(halfRoll,  halfRoll,  (double)5400000, -(double)5400000);
		geometry.arcTo(quarterRoll,  quarterRoll,  0, -(double)10800000);
		geometry.close();
		// This path repeats the left curl and adds the right curl as two closed figures, drawn
		// with flag 2 instead of 0.
		geometry.beginPath(getContext().getSize().getWidth(),  getContext().getSize().getHeight(),  2, false, false);
		geometry.moveTo(halfRoll,  doubleRoll);
		geometry.arcTo(halfRoll,  halfRoll,  (double)5400000, -(double)5400000);
		geometry.arcTo(quarterRoll,  quarterRoll,  0, -(double)10800000);
		geometry.close();
		geometry.moveTo(rightHalfX,  rollSize);
		geometry.arcTo(halfRoll,  halfRoll,  (double)5400000, -(double)16200000);
		geometry.arcTo(quarterRoll,  quarterRoll,  (double)10800000, -(double)10800000);
		geometry.close();
		geometry.beginPath(getContext().getSize().getWidth(),  getContext().getSize().getHeight(),  5, false, true);
		geometry.moveTo(0,  innerHalfY);
		geometry.arcTo(halfRoll,  halfRoll,  (double)10800000, (double)5400000);
		geometry.lineTo(rightRollX,  rollSize);
		geometry.lineTo(rightRollX,  halfRoll);
		geometry.arcTo(halfRoll,  halfRoll,  (double)10800000, (double)10800000);
		geometry.lineTo(getContext().getSize().getWidth(),  bottomInnerY);
		geometry.arcTo(halfRoll,  halfRoll,  0, (double)5400000);
		geometry.lineTo(rollSize,  bottomRollY);
		geometry.lineTo(rollSize,  bottomHalfY);
		geometry.arcTo(halfRoll,  halfRoll,  0, (double)10800000);
		geometry.close();
		// After the outline closes, each moveTo without a close adds an open stroke for a curl
		// edge or for the inner fold line at x = rollSize.
		geometry.moveTo(rightRollX,  rollSize);
		geometry.lineTo(rightHalfX,  rollSize);
		geometry.arcTo(halfRoll,  halfRoll,  (double)5400000, -(double)5400000);
		geometry.moveTo(rightHalfX,  rollSize);
		geometry.lineTo(rightHalfX,  halfRoll);
		geometry.arcTo(quarterRoll,  quarterRoll,  0, (double)10800000);
		geometry.moveTo(halfRoll,  doubleRoll);
		geometry.lineTo(halfRoll,  innerHalfY);
		geometry.arcTo(quarterRoll,  quarterRoll,  (double)10800000, (double)10800000);
		geometry.arcTo(halfRoll,  halfRoll,  0, (double)10800000);
		geometry.moveTo(rollSize,  innerHalfY);
		geometry.lineTo(rollSize,  bottomRollY);
		// The text area starts one roll in from the left and top, and stops at rightHalfX and
		// bottomRollY so that it stays clear of both rolls.
		geometry.setTextRect(new Rectangle2(rollSize,  rollSize,  rightHalfX,  bottomRollY));
		return geometry;
    }

    @Override
    protected void initDefaults(AdjustValueWriter adjustList)
    {
        adjustList.addAdjustValue("adj", 12500);
    }
}
