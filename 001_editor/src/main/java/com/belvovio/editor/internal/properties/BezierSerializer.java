/*
 * Writes a Bezier segment as its curve color and four points, and reads one back. Reading depends
 * on the curve color: without it the result is null. A color with any point missing yields a
 * segment built from the color alone.
 */
package com.belvovio.editor.internal.properties;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.i.internal.layout.BezierSegment2;
import com.belvovio.editor.internal.c.a.i.internal.layout.ControlPoints;
import com.belvovio.editor.internal.c.a.i.internal.layout.VisualElement;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Implements serialization of Bezier curves.
 */
class BezierSerializer extends ElementSerializer
{
	@Override
	protected String getElementName()
	{
		return "Bezier";
	}

	@Override
	public boolean accepts(VisualElement element)
	{
		return TypeHelper.isOfType(element, BezierSegment2.class);
	}

	@Override
	protected void writeElement(VisualElement element, XmlExportContext context)
	{
        final BezierSegment2 segment = TypeHelper.castTo(element, BezierSegment2.class);

        final XmlElementWriter writer = context.getWriter();

        writer.writeElement("CurveColor", segment.getColor());

        final ControlPoints points = segment.getPoints();

        writer.writeElement("StartPoint", points.getStartPoint());

        writer.writeElement("ControlPoint1", points.getControlPoint1());

        writer.writeElement("ControlPoint2", points.getControlPoint2());

        writer.writeElement("EndPoint", points.getEndPoint());
	}

	@Override
	protected VisualElement readElement(ScopedPropertyReader reader)
	{
		// One-element arrays serve as output slots for the reader's try methods, which report
		// success through their return value.
		Color2[] colorRef = {null};
		boolean hasColor;

		{
			hasColor = reader.tryGetColor("CurveColor", colorRef);
		}

		Color2 color = colorRef[0];

		if (hasColor)
		{
			PointF2 start = new PointF2();
			PointF2 control1 = new PointF2();
			PointF2 control2 = new PointF2();
			PointF2 end = new PointF2();

			PointF2[] startRef = {start};
			PointF2[] control1Ref = {control1};
			PointF2[] control2Ref = {control2};
			PointF2[] endRef = {end};

			// The && chain stops at the first missing point, so later points are never requested
			// and readPoints is false.
			boolean readPoints = reader.tryGetPoint("StartPoint", startRef)
					&& reader.tryGetPoint("ControlPoint1", control1Ref)
					&& reader.tryGetPoint("ControlPoint2", control2Ref)
					&& reader.tryGetPoint("EndPoint", endRef);

			// copy the values read back into the local points
			startRef[0].copyTo(start);
			control1Ref[0].copyTo(control1);
			control2Ref[0].copyTo(control2);
			endRef[0].copyTo(end);

            // For example, if ControlPoint2 is absent, EndPoint is not read and the segment is
            // built from the color only.
            if (readPoints)
            {
                // The placeholder points are replaced right away by the four setters below.
                ControlPoints points = new ControlPoints(PointF2.EMPTY.copy(), PointF2.EMPTY.copy(), PointF2.EMPTY.copy());

                points.setStartPoint(start);
                points.setControlPoint1(control1);
                points.setControlPoint2(control2);
                points.setEndPoint(end);

                return new BezierSegment2(points, color);
            }
            else
            {
                return new BezierSegment2(color);
            }
		}

		return null;
	}
}
