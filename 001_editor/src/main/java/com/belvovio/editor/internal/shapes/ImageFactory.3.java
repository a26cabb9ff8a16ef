package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.render.core.ObjectCasts;
import com.belvovio.editor.internal.shapes.render.core.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.shapes.render.core.graphics.geometry.SizeProvider;
import com.belvovio.editor.internal.shapes.render.core.graphics.geometry.SourceObject;
import com.belvovio.editor.internal.graphics.Border2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.SizeF2;
import com.belvovio.editor.internal.pdf.content.ShapePair;

final class ImageFactory {
	
    static Border2 defaultFont = new Border2("Arial", 8.0F);
    static String MAX_WIDTH_KEY = "MAXWIDTH";

    static SizeF2 getSize(SourceObject element) {
        SizeF2 result = new SizeF2();

        // SizeProvider wins when the element is both kinds. When it is neither, the size is
        // returned as constructed.
        SizeProvider sizeItem = ObjectCasts.cast(element, SizeProvider.class);
        ShapePair shapePair = ObjectCasts.cast(element, ShapePair.class);
        if (sizeItem != null) {
            result.setWidth(sizeItem.getWidth());
            result.setHeight(sizeItem.getHeight());
        } else if (shapePair != null) {
            result.setWidth((float)shapePair.getSecond().getBounds().getWidth());
            result.setHeight((float)shapePair.getSecond().getBounds().getHeight());
        }
        return result; 
    }

    static double getSpan(Shape aShape, boolean vertical) {
        double span = 0;
        // Mode 0 uses the measured extent. Otherwise a vertical shape measures across its width,
        // not its height.
        if (aShape.getSizingMode() == 0) {
            span = aShape.getMeasuredExtent(true);
        } else {
            span = vertical ? aShape.getContentBounds().getRight() - aShape.getContentBounds().getLeft() : aShape.getContentBounds().getBottom() - aShape.getContentBounds().getTop();
            // Spans of 1 or less are kept as they are, so the result is never pushed below zero.
            if (span > 1) {
                span -= 1;
            }
        }
        return span;
    }

    static GeometryPath[] createCurveSegments(ShapeStyle2 style, boolean isVertical) 
	{
		float left = style.getBounds().getX();
		float top = style.getBounds().getY();
		float width = style.getBounds().getWidth();
		float height = style.getBounds().getHeight();
		long min = 0L, mid = 0, max = 0;

		if (style.getAdjustments() != null) {
			// A non-empty list must hold at least three values, since indices 0 to 2 are read.
			// Values are in 1/100000 of a side. Only mid is capped, so the band never exceeds 75%
			// of the width.
			if (style.getAdjustments().values.size() > 0) {
				min = AdjustValueConverter.convert(style.getAdjustments().values.get(0));
				mid = AdjustValueConverter.convert(style.getAdjustments().values.get(1));
				max = AdjustValueConverter.convert(style.getAdjustments().values.get(2));

				if (mid > 75000L) mid = 75000L;
			} else {
				min = 25000L;
				mid = 50000L;
				max = 12500L;
			}
		} else {
			min = 25000L;
			mid = 50000L;
			max = 12500L;
		}

		// Example: height 200 and min 25000 give L0 = 50. Width 400 and mid 50000 give L1 = 200.
		float L0 = ((float) min) / 100000F * height;
		float L1 = ((float) mid) / 100000F * width;
		float L2 = ((float) max) / 100000F * height;

		float width2 = width * 0.25F;
		float height2 = height - L0;
		// Any orientation except 108 counts as down. This moves the end points to height - L2 and
		// bends the curve toward the bottom edge instead of the top.
		boolean down = style.getOrientation() != 108;
		float height4 = L2;
		float height3 = 0.0F;
		if (down) {
			height4 = height - L2;
			height3 = height;
		}

		// outer curve: start, two control points, end
		PointF2 start = new PointF2(left, top + height4);
		PointF2 end = new PointF2(left + width, top + height4);
		// For a cubic whose two inner control points share one Y, the value at t = 0.5 is (P0 +
		// 6*Y1 + P3) / 8, so this Y1 makes the curve pass through the middle point. Example: ends
		// at 150 and middle at 200 give Y1 = (1600 - 300) / 6 = 216.67.
		float Y1 = (8.0F * new PointF2(left + (width / 2.0F), top + height3).getY() - start.getY() - end.getY()) / 6.0F;

		float halfFlatArea = width * 0.3F;
		PointF2 control1 = new PointF2(left + (width / 2.0F) - (halfFlatArea / 2.0F), Y1);
		PointF2 control2 = new PointF2(left + (width / 2.0F) + (halfFlatArea / 2.0F), Y1);

		// band cut out of the outer curve
		PointF2 bandStart = new PointF2();
		PointF2 bandEnd = new PointF2();
		bandStart.setX(left + (width / 2.0F) - (L1 / 2.0F));
		// The curve parameter is taken as the horizontal fraction of the width. Example: width 400
		// and L1 200 put bandStart at left + 100, so t = 0.25. A zero width gives NaN through
		// float division, not an exception.
		float t = (bandStart.getX() - left) / width;
		bandStart.setY((float) cubicBezier(start.getY(), control1.getY(), control2.getY(), end.getY(), t));
		PointF2[] tailControls = splitCurve(start, control1, control2, end, t, false);
		bandEnd.setX(bandStart.getX() + L1);
		bandEnd.setY(bandStart.getY());
		// This is the fraction of the tail from bandStart to the right end that the band covers.
		// Example: width 400 and L1 200 give a tail of 400 - 100 = 300, so the factor is 0.667.
		float parallelFactor = L1 / (width - (width - L1) / 2.0F);
		PointF2[] bandControls = splitCurve(bandStart, tailControls[0], tailControls[1], end, parallelFactor, true);
		PointF2 bandControl1 = bandControls[0];
		PointF2 bandControl2 = bandControls[1];

		// band shifted by the band height
		float bandOffset = height2;
		if (down) {
			// When down, every offset flips sign so the pieces stack upward and mirror the other
			// layout.
			bandOffset = -height2;
		}
		PointF2 lowerBandStart = new PointF2(bandStart.getX(), bandStart.getY() + bandOffset);
		PointF2 lowerBandControl1 = new PointF2(bandControls[0].getX(), bandControls[0].getY() + bandOffset);
		PointF2 lowerBandControl2 = new PointF2(bandControls[1].getX(), bandControls[1].getY() + bandOffset);
		PointF2 lowerBandEnd = new PointF2(bandEnd.getX(), bandEnd.getY() + bandOffset);

		// outer curve shifted to the base of the side pieces
		float baseOffset = height - L2 - height2;
		if (down) {
			baseOffset = -baseOffset;
		}
		PointF2 baseStart = new PointF2(start.getX(), start.getY() + baseOffset);
		PointF2 baseControl1 = new PointF2(control1.getX(), control1.getY() + baseOffset);
		PointF2 baseControl2 = new PointF2(control2.getX(), control2.getY() + baseOffset);
		PointF2 baseEnd = new PointF2(end.getX(), end.getY() + baseOffset);
		PointF2 leftBaseCorner = baseStart;
		PointF2 leftBaseSplit = new PointF2();
		leftBaseSplit.setX(bandStart.getX());
		leftBaseSplit.setY((float) cubicBezier(baseStart.getY(), baseControl1.getY(), baseControl2.getY(), baseEnd.getY(), t));
		PointF2[] leftBaseControls = splitCurve(baseStart, baseControl1, baseControl2, baseEnd, t, true);
		PointF2 leftBaseControl1 = leftBaseControls[0];
		PointF2 leftBaseControl2 = leftBaseControls[1];
		PointF2 rightBaseCorner = baseEnd;
		PointF2 rightBaseSplit = new PointF2();
		rightBaseSplit.setX(bandEnd.getX());
		// The control points are mirrored about the centre, so the right split uses 1 - t.
		rightBaseSplit.setY((float) cubicBezier(baseStart.getY(), baseControl1.getY(), baseControl2.getY(), baseEnd.getY(), 1.0F - t));
		PointF2[] rightBaseControls = splitCurve(baseStart, baseControl1, baseControl2, baseEnd, 1.0F - t, false);
		PointF2 rightBaseControl1 = rightBaseControls[0];
		PointF2 rightBaseControl2 = rightBaseControls[1];

		// outer curve shifted to the bottom of the side pieces
		float bottomOffset = height - L2;
		if (down) {
			bottomOffset = -bottomOffset;
		}
		PointF2 bottomStart = new PointF2(start.getX(), start.getY() + bottomOffset);
		PointF2 bottomControl1 = new PointF2(control1.getX(), control1.getY() + bottomOffset);
		PointF2 bottomControl2 = new PointF2(control2.getX(), control2.getY() + bottomOffset);
		PointF2 bottomEnd = new PointF2(end.getX(), end.getY() + bottomOffset);
		PointF2 leftBottomCorner = bottomStart;
		PointF2 leftInner = new PointF2();
		// The inner points sit width / 8 inside the band edges, half of width2.
		leftInner.setX(left + (width / 2.0F) - (L1 / 2.0F) + width2 / 2.0F);
		float innerT = (leftInner.getX() - left) / width;
		leftInner.setY((float) cubicBezier(bottomStart.getY(), bottomControl1.getY(), bottomControl2.getY(), bottomEnd.getY(), innerT));
		PointF2[] leftBottomControls = splitCurve(bottomStart, bottomControl1, bottomControl2, bottomEnd, innerT, true);
		PointF2 leftBottomControl1 = leftBottomControls[0];
		PointF2 leftBottomControl2 = leftBottomControls[1];
		PointF2 rightBottomCorner = bottomEnd;
		PointF2 rightInner = new PointF2();
		rightInner.setX(left + (width / 2.0F) + (L1 / 2.0F) - width2 / 2.0F);
		rightInner.setY((float) cubicBezier(bottomStart.getY(), bottomControl1.getY(), bottomControl2.getY(), bottomEnd.getY(), 1.0F - innerT));
		PointF2[] rightBottomControls = splitCurve(bottomStart, bottomControl1, bottomControl2, bottomEnd, 1.0F - innerT, false);
		PointF2 rightBottomControl1 = rightBottomControls[0];
		PointF2 rightBottomControl2 = rightBottomControls[1];

		// fold points on the shifted band
		PointF2 leftFold = new PointF2();
		leftFold.setX(leftInner.getX());
		// foldT is measured along the band's own span of L1. A zero L1 yields NaN or infinite
		// coordinates.
		float foldT = (leftFold.getX() - lowerBandStart.getX()) / L1;
		leftFold.setY((float) cubicBezier(lowerBandStart.getY(), lowerBandControl1.getY(), lowerBandControl2.getY(), lowerBandEnd.getY(), foldT));
		PointF2[] leftFoldControls = splitCurve(lowerBandStart, lowerBandControl1, lowerBandControl2, lowerBandEnd, foldT, true);
		PointF2 leftFoldControl1 = leftFoldControls[0];
		PointF2 leftFoldControl2 = leftFoldControls[1];
		PointF2 rightFold = new PointF2();
		rightFold.setX(rightInner.getX());
		rightFold.setY(leftFold.getY());
		PointF2[] rightFoldControls = splitCurve(lowerBandStart, lowerBandControl1, lowerBandControl2, lowerBandEnd, 1.0F - foldT, false);
		PointF2 rightFoldControl1 = rightFoldControls[0];
		PointF2 rightFoldControl2 = rightFoldControls[1];

		// notch points of the side pieces
		float midOffset = baseOffset + height2 / 2.0F;
		if (down) {
			midOffset = baseOffset - height2 / 2.0F;
		}
		PointF2 midStart = new PointF2(start.getX(), start.getY() + midOffset);
		PointF2 midControl1 = new PointF2(control1.getX(), control1.getY() + midOffset);
		PointF2 midControl2 = new PointF2(control2.getX(), control2.getY() + midOffset);
		PointF2 midEnd = new PointF2(end.getX(), end.getY() + midOffset);
		PointF2 leftNotch = new PointF2();
		leftNotch.setX(left + 0.125F * width);
		float notchT = (leftNotch.getX() - left) / width;
		leftNotch.setY((float) cubicBezier(midStart.getY(), midControl1.getY(), midControl2.getY(), midEnd.getY(), notchT));
		PointF2 rightNotch = new PointF2();
		rightNotch.setX(left + 0.875F * width);
		// The notches sit at mirrored positions, 1/8 and 7/8 of the width, so they share one Y.
		rightNotch.setY(leftNotch.getY());
		
		GeometryPath arr = (new GeometryPath());
		arr.addLine(bandStart, bandEnd);
		arr.addLine(bandEnd, new PointF2(bandEnd.getX(), top + L0));
		arr.addLine(new PointF2(bandEnd.getX(), top + L0), new PointF2(bandStart.getX(), top + L0));
		arr.close();
			
		GeometryPath arr1 = (new GeometryPath());
		arr1.addBezier(bandStart, bandControl1, bandControl2, bandEnd);
		arr1.addLine(bandEnd, lowerBandEnd);
		arr1.addBezier(lowerBandEnd, lowerBandControl2, lowerBandControl1, lowerBandStart);
		arr1.close();

		GeometryPath arr2 = (new GeometryPath());
		arr2.addBezier(rightBaseSplit, rightBaseControl1, rightBaseControl2, rightBaseCorner);
		arr2.addLine(rightBaseCorner, rightNotch);
		arr2.addLine(rightNotch, rightBottomCorner);
		arr2.addBezier(rightBottomCorner, rightBottomControl2, rightBottomControl1, rightInner);
		// Without isVertical the side pieces are left open, and the folds below get no closing
		// curve.
		if (isVertical)
		{
			arr2.addLine(rightInner, lowerBandEnd);
			arr2.close();
		}

		GeometryPath arr3 = (new GeometryPath());
		// The first part is drawn backwards, from the split to the corner, so its control points
		// come in reverse order.
		arr3.addBezier(leftBaseSplit, leftBaseControl2, leftBaseControl1, leftBaseCorner);
		arr3.addLine(leftBaseCorner, leftNotch);
		arr3.addLine(leftNotch, leftBottomCorner);
		arr3.addBezier(leftBottomCorner, leftBottomControl1, leftBottomControl2, leftInner);
		if (isVertical)
		{
			arr3.addLine(leftInner, lowerBandStart);
			arr3.close();
		}

		// fold between the right piece and the band
		GeometryPath arr4 = (new GeometryPath());
		arr4.addLine(rightFold, rightInner);
		arr4.addLine(rightInner, lowerBandEnd);
		if (isVertical)
			arr4.addBezier(lowerBandEnd, rightFoldControl2, rightFoldControl1, rightFold);

		// fold between the left piece and the band
		GeometryPath arr5 = (new GeometryPath());
		arr5.addLine(leftFold, leftInner);
		arr5.addLine(leftInner, lowerBandStart);
		if (isVertical)
			arr5.addBezier(lowerBandStart, leftFoldControl1, leftFoldControl2, leftFold);
		
		// The fixed order is top block, band, right piece, left piece, right fold, left fold.
		GeometryPath[] result = new GeometryPath[6];
		result[0] = arr;
		result[1] = arr1;
		result[2] = arr2;
		result[3] = arr3;
		result[4] = arr4;
		result[5] = arr5;
		return result;
	}
	
	/**
	 * Linear interpolation between Y1 and Y2 at parameter t.
	 */
    static double lerp(double Y1, double Y2, double t) 
	{
		return (1 - t) * Y1 + t * Y2;
	}
		
	static double quadraticBezier(double y0parallel, double y0first, double y0last, double t)
	{
		return (1 - t) * (1 - t) * y0parallel + 2 * t * (1 - t) * y0first + t * t * y0last;
	}

	/**
	 * The parameters are the four control values in curve order, whatever their names say. The
	 * result equals the first value at t = 0 and the last at t = 1.
	 */
	static double cubicBezier(double y0parallelFirst, double y0parallelLast, double y0first, double y0last, double t)
	{
		return (1 - t) * (1 - t) * (1 - t) * y0parallelFirst + 3 * t * (1 - t) * (1 - t) * y0parallelLast + 3 * t * t * (1 - t) * y0first + t * t * t * y0last;
	}	
	
	// Returns the two intermediate control points of the cubic curve p1..p4 at parameter t:
	// the ones of the first part if parallelFirst is set, else those of the second part.
	static PointF2[] splitCurve(PointF2 p1, PointF2 p2, PointF2 p3, 
		PointF2 p4, float t, boolean parallelFirst)
	{
		PointF2[] segment = new PointF2[2];
		segment[0] = (new PointF2());
		segment[1] = (new PointF2());
		
		if (parallelFirst) {
			segment[0].setX((float)lerp(p1.getX(), p2.getX(), t));
			segment[0].setY((float)lerp(p1.getY(), p2.getY(), t));
			segment[1].setX((float)quadraticBezier(p1.getX(), p2.getX(), p3.getX(), t));
			segment[1].setY((float)quadraticBezier(p1.getY(), p2.getY(), p3.getY(), t));
		}
		else 
		{			
			segment[0].setX((float)quadraticBezier(p2.getX(), p3.getX(), p4.getX(), t));
			segment[0].setY((float)quadraticBezier(p2.getY(), p3.getY(), p4.getY(), t));
			segment[1].setX((float)lerp(p3.getX(), p4.getX(), t));
			segment[1].setY((float)lerp(p3.getY(), p4.getY(), t));
		}
		return segment;
	}

	// Intersects the lines through line1 and line2; the point goes to p_crossing[0].
	static boolean intersectLines(PointF2[] line1, PointF2[] line2, PointF2[] p_crossing)
	{
		// The slot is overwritten even when false is returned. p_crossing needs at least one
		// element.
		p_crossing[0] = new PointF2();
		float line1Span = line1[0].getX() - line1[1].getX();
		float line2Span = line2[0].getX() - line2[1].getX();

		if (line1Span == line2Span) return false;

		if (0 == line1Span) //line1 is vertical
		{
			float k2 = (line2[0].getY() - line2[1].getY()) / line2Span; //y = k*x + b for line2
			float y2 = line2[0].getY() - k2 * line2[0].getX();

			p_crossing[0].setX(line1[0].getX());
			p_crossing[0].setY(k2 * line1[0].getX() + y2);
		}
		else if (0 == line2Span) //line2 is vertical
		{
			float k1 = (line1[0].getY() - line1[1].getY()) / line1Span; //y = k*x + b for line1
			float y1 = line1[0].getY() - k1 * line1[0].getX();

			p_crossing[0].setX(line2[0].getX());
			p_crossing[0].setY(k1 * line2[0].getX() + y1);
		}
		else
		{
			float k1 = (line1[0].getY() - line1[1].getY()) / line1Span;
			float y1 = line1[0].getY() - k1 * line1[0].getX();

			float k2 = (line2[0].getY() - line2[1].getY()) / line2Span;
			float y2 = line2[0].getY() - k2 * line2[0].getX();

			if (k1 == k2) return false; //parallel lines
				
			// This is where k1*x + y1 = k2*x + y2.
			p_crossing[0].setX(- ((y1 - y2) / (k1 - k2)));
			
			p_crossing[0].setY(k1 * p_crossing[0].getX() + y1);
		}		

		return true;
	}
	
    // Both false -> 1, both true -> 3, only isNegY -> 2, only isNegX -> 4.
    static int getQuadrant(boolean isNegX, boolean isNegY) 
    {             
        return (isNegX || isNegY) ? (isNegX && isNegY) ? 3 : (isNegY ? 2 : 4) : 1;
    }
}
