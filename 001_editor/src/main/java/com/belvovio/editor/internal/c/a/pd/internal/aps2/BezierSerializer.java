/*
 * Converts cubic Bézier segments to and from document elements of type "Bezier". writeContent
 * stores the segment's style as the "CurveColor" attribute and its four points as attributes.
 * createNode reads them back in the same names and builds a new BezierSegment3. Points are copied
 * on both sides, so the written node and the rebuilt one share no point objects with the reader or
 * writer.
 */
package com.belvovio.editor.internal.c.a.pd.internal.aps2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.foundation.rendering.BezierSegment3;
import com.belvovio.editor.internal.foundation.rendering.CubicBezier;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.GraphicsColor;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class BezierSerializer extends NodeSerializer
{
	@Override
	protected String getTypeName()
	{
		return "Bezier";
	}

	@Override
	public boolean accepts(ApsNode node)
	{
		return node instanceof BezierSegment3;
	}

	@Override
	protected void writeContent(ApsNode node, DocumentWriter writer)
	{
		BezierSegment3 segment = TypeHelper.<BezierSegment3>cast(node, BezierSegment3.class);
		writer.getCache().writeAttribute("CurveColor", segment.getStyle());
		writer.getCache().writeAttribute("StartPoint", segment.getPoints().getStartPoint().copy());
		writer.getCache().writeAttribute("ControlPoint1", segment.getPoints().getControlPoint1().copy());
		writer.getCache().writeAttribute("ControlPoint2", segment.getPoints().getControlPoint2().copy());
		writer.getCache().writeAttribute("EndPoint", segment.getPoints().getEndPoint().copy());
	}

	@Override
	protected ApsNode createNode(AttributeReader reader)
	{
		GraphicsColor[] curveColorRef = {null};
		// Without a curve color no node is built at all, and the method returns null.
		boolean success = reader.tryGetColor("CurveColor", curveColorRef);
		GraphicsColor curveColor = curveColorRef[0];

		if (success)
		{
			PointF2 startPoint = new PointF2();
			PointF2 controlPoint1 = new PointF2();
			PointF2 controlPoint2 = new PointF2();
			PointF2 endPoint = new PointF2();
			PointF2[] startPointRef = {startPoint};
			PointF2[] controlPoint1Ref = {controlPoint1};
			PointF2[] controlPoint2Ref = {controlPoint2};
			PointF2[] endPointRef = {endPoint};
			// The && chain stops at the first missing point, so later points are not read.
			// Example: if "ControlPoint1" is absent, "ControlPoint2" and "EndPoint" are never
			// looked up.
			success = reader.tryGetPoint("StartPoint", startPointRef) && reader.tryGetPoint("ControlPoint1", controlPoint1Ref) &&
				reader.tryGetPoint("ControlPoint2", controlPoint2Ref) && reader.tryGetPoint("EndPoint", endPointRef);
			// The reader may put a different object into the one-element array, so each result is
			// copied back into the local point before use.
			startPointRef[0].copyTo(startPoint);
			controlPoint1Ref[0].copyTo(controlPoint1);
			controlPoint2Ref[0].copyTo(controlPoint2);
			endPointRef[0].copyTo(endPoint);

			// Check if we have all required parameters
			if (success)
			{
				// The curve starts from three empty points, and then each of the four read points
				// is passed to it as a copy.
				CubicBezier curve = new CubicBezier(PointF2.Empty.copy(), PointF2.Empty.copy(), PointF2.Empty.copy());

				curve.copyStartPointTo(startPoint.copy());
				curve.copyControlPoint1To(controlPoint1.copy());
				curve.copyControlPoint2To(controlPoint2.copy());
				curve.copyEndPointTo(endPoint.copy());

				BezierSegment3 segment = new BezierSegment3(curve.copy(), curveColor);
				return segment;
			}

			// The color was read but at least one point is missing, so a segment with only its
			// color is returned instead of null.
			return new BezierSegment3(curveColor);
		}

		return null;
	}
}
