/*
 * Converts a BezierSegment3 to and from a keyed property set under the element name "Bezier".
 * writeContent stores the curve colour and then the four points of its BezierSegment2, and
 * readContent reads the same keys back in the same order. A missing colour makes readContent
 * return null, while a colour with a missing point still yields a segment that carries only the
 * colour.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.elements;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.BezierSegment2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.BezierSegment3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Shape2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class BezierHandler extends ObjectSerializer {
    @Override
    protected String getElementName() {
        return "Bezier";
    }

    @Override
    public boolean accepts(Shape2 pItem) {
        return TypeHelper.isOfType(pItem, BezierSegment3.class);
    }

    @Override
    protected void writeContent(Shape2 pElement, SerializationContext context) {
        BezierSegment3 bezier = TypeHelper.castTo(pElement, BezierSegment3.class);
        // All five keys written here are the ones readContent looks up, so renaming a key on one
        // side requires renaming it on the other.
        PropertyWriter writer = context.getDictionary();
        writer.putColor("CurveColor", bezier.getColor());

        BezierSegment2 points = bezier.getPoints();

        writer.writePoint("StartPoint", points.getStartPoint());
        writer.writePoint("ControlPoint1", points.getControl1());
        writer.writePoint("ControlPoint2", points.getControl2());
        writer.writePoint("EndPoint", points.getEndPoint());
    }

    @Override
    protected Shape2 readContent(ShapeStateReader reader) {
        boolean result = false;
        // One-element arrays act as out parameters: the reader reports success as its return value
        // and leaves the value in slot 0.
        DrawingColor[] color_out = new DrawingColor[] { null };
        result = reader.readColor("CurveColor", color_out);
        DrawingColor color = color_out[0];

        // The colour is the only required value; without it no point is read at all.
        if (result) {
            PointF2 startPoint = new PointF2();
            PointF2 controlPoint1 = new PointF2();
            PointF2 controlPoint2 = new PointF2();
            PointF2 endPoint = new PointF2();

            PointF2[] startPoint_out = new PointF2[] { startPoint };
            PointF2[] ControlPoint1_out = new PointF2[] { controlPoint1 };
            PointF2[] ControlPoint2_out = new PointF2[] { controlPoint2 };
            PointF2[] EndPoint_out = new PointF2[] { endPoint };

            // The && chain stops at the first missing point, so later keys are never read; for
            // example a missing ControlPoint1 leaves ControlPoint2 and EndPoint unread.
            result = reader.readPointValue("StartPoint", startPoint_out)
                    && reader.readPointValue("ControlPoint1", ControlPoint1_out)
                    && reader.readPointValue("ControlPoint2", ControlPoint2_out)
                    && reader.readPointValue("EndPoint", EndPoint_out);

            // These copies run whether or not the chain succeeded; a slot whose read was skipped
            // still holds its own local instance.
            startPoint_out[0].copyTo(startPoint);
            ControlPoint1_out[0].copyTo(controlPoint1);
            ControlPoint2_out[0].copyTo(controlPoint2);
            EndPoint_out[0].copyTo(endPoint);

            if (result) {
                BezierSegment2 bezier2d = new BezierSegment2(PointF2.getEmpty().copy(), PointF2.getEmpty().copy(), PointF2.getEmpty().copy());
                bezier2d.copyStartPointTo(startPoint);
                bezier2d.copyControl1To(controlPoint1);
                bezier2d.copyControl2To(controlPoint2);
                bezier2d.copyEndPointTo(endPoint);
                return new BezierSegment3(bezier2d, color);
            } else {
                // Some point was missing, so the segment keeps the colour but none of the read
                // points.
                return new BezierSegment3(color);
            }
        }
        else {
            return null;
        }
    }

}
