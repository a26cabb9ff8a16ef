package com.belvovio.editor.internal.gradient;

import com.belvovio.editor.internal.c.a.e.internal.drawing.GradientBrush;
import com.belvovio.editor.internal.core.graphics.engine.internal.geometry.GeometryUtil;
import com.belvovio.editor.internal.core.graphics.engine.internal.geometry.LineIntersector;
import com.belvovio.editor.internal.hittest.SegmentHitTest;
import com.belvovio.editor.internal.hittest.SegmentListHitTest;
import com.belvovio.editor.internal.hittest.TriangleHitTest;
import com.belvovio.editor.internal.c.a.e.internal.rendering.Color32;
import com.belvovio.editor.internal.c.a.e.internal.rendering.FloatPoint;

/**
 * Color mapper for triangle segments: returns the start color inside the
 * triangle and blends it toward the segment color elsewhere
 */
public class RadialPaint extends ColorMapperBase<TriangleHitTest>
{

	public RadialPaint(GradientBrush brush)
	{
		super(brush);
	}

	@Override
	public Color32 colorAt(float x, float y, TriangleHitTest s1)
	{
		// Points inside the triangle take the brush start color unblended; only points outside it
		// are blended toward the segment color.
		if (s1.isInsideTriangle(x, y))
		{
			return this.cur.getStartColor();
		}

		// Blend factor from the point's distance to the segment corner relative to the segment edge
		FloatPoint pp = new FloatPoint(x, y);
		SegmentListHitTest sls = s1.sectionHitTest;
		SegmentHitTest s = sls.findSegment(pp);
		// If the point sits exactly on the first corner, there is no ray to intersect with the
		// edge line, so the edge point is left null.
		FloatPoint edgePoint = s.firstCorner.equals(pp) ? null : new LineIntersector(s.firstCorner, pp).intersect(sls.edgeLine);
		// ww is 1 at the corner and falls to 0 at the edge line. For example, with the edge 10
		// units from the corner and the point 4 units away, ww = 1 - 4/10 = 0.6.
		double ww = edgePoint == null ? 1 : 1 - GeometryUtil.distance(pp, s.firstCorner) / GeometryUtil.distance(edgePoint, s.firstCorner);

		int r = lerpChannel(this.cur.getStartColor().getRed(), s.startParameter.getRed(), ww);
		int g = lerpChannel(this.cur.getStartColor().getGreen(), s.startParameter.getGreen(), ww);
		int b = lerpChannel(this.cur.getStartColor().getBlue(), s.startParameter.getBlue(), ww);
		// Alpha is blended but the result is always opaque
		lerpChannel(this.cur.getStartColor().getAlpha(), s.startParameter.getAlpha(), ww);

		return Color32.fromArgb(255, r, g, b);
	}

}
