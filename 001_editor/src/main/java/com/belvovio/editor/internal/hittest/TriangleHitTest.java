package com.belvovio.editor.internal.hittest;

import com.belvovio.editor.internal.c.a.e.internal.drawing.GraphicsPath2;
import com.belvovio.editor.internal.c.a.e.internal.rendering.Color32;
import com.belvovio.editor.internal.c.a.e.internal.rendering.FloatPoint;

/**
 The TriangleHitTest class hit-tests a triangle that is split in two: the part at the start point is a simple cut 
 of the triangle bounds, the rest is sliced into segments handled by a SegmentListHitTest.
*/
public class TriangleHitTest extends AbstractHitTest
{
	
	private GraphicsPath2 cut;

	public SegmentListHitTest sectionHitTest;

	public TriangleHitTest(FloatPoint startPoint, FloatPoint corner, FloatPoint endPoint, Color32 startColor, Color32 endColor, FloatPoint splitPoint)
	{
		// Each coordinate of splitPoint is its own fraction, clamped to 0..1, so cut1 lies on the
		// start–corner edge only when both fractions match.
		FloatPoint cut1 = lerpPoint(startPoint, corner, splitPoint);
		FloatPoint cut2 = lerpPoint(startPoint, endPoint, splitPoint);

		cut = new GraphicsPath2();
		cut.addLinePoints(startPoint, cut1);
		cut.addLinePoints(cut1, cut2);
		cut.addLinePoints(cut2, startPoint);

		sectionHitTest = new SegmentListHitTest(cut1, cut2, corner, endPoint, startColor, endColor);
	}

	@Override
	public boolean containsPoint(double x, double y)
	{
		// The cut triangle at the start point is checked first. The four-sided section between
		// cut1–cut2 and corner–endPoint covers the rest.
		return cut.contains(x, y) || sectionHitTest.containsPoint(x, y);
	}

	@Override
	public boolean hitsEdge(double x, double y)
	{
		// Edge hits are never reported for the whole triangle.
		return false;
	}

	public boolean isInsideTriangle(double x, double y)
	{
		return cut.contains(x, y);
	}

	// Interpolates each coordinate separately, using the matching coordinate of t as the amount
	private FloatPoint lerpPoint(FloatPoint a, FloatPoint b, FloatPoint t)
	{
		FloatPoint point = new FloatPoint();
		point.setX(lerp(a.getX(), b.getX(), t.getX()));
		point.setY(lerp(a.getY(), b.getY(), t.getY()));
		return point;
	}

	private float lerp(float start, float end, float amount)
	{
		// Clamping keeps the result inside the span from start to end. An amount of 1.5 acts as 1.
		amount = Math.max(0f, Math.min(amount, 1f));

		if (start > end)
		{
			return start - amount * (start - end);
		}

		return start + amount * (end - start);
	}

}
