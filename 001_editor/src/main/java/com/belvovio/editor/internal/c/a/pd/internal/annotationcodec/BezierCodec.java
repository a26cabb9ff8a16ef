/*
 * Converts curve shape nodes to and from a Bezier element. Export writes a CurveColor attribute
 * and the curve's four points. Import first needs CurveColor and returns null without it. With all
 * four points present, it rebuilds the full curve; otherwise it builds a shape from the color
 * alone.
 */
package com.belvovio.editor.internal.c.a.pd.internal.annotationcodec;

import com.belvovio.editor.internal.c.a.pd.internal.document3.BezierCurve;
import com.belvovio.editor.internal.c.a.pd.internal.document3.CurveShape2;
import com.belvovio.editor.internal.c.a.pd.internal.document3.DocumentNode;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2.DrawingColor;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class BezierCodec extends ElementConverter {
    @Override
    protected String getTypeName() {
        return "Bezier";
    }

    @Override
    public boolean canConvert(DocumentNode element) {
        // Accepts any node that TypeHelper reports as a CurveShape2.
        return TypeHelper.isInstance(element, CurveShape2.class);
    }

    @Override
    protected void writeContent(DocumentNode node, ExportContext context) {
        // Each point is handed to the writer through copy(), so the writer gets its own point
        // values rather than the curve's point objects.
        CurveShape2 curveShape = TypeHelper.<CurveShape2>cast(node, CurveShape2.class);
        context.getResourceWriter().writeAttribute("CurveColor", curveShape.getCurveType());
        context.getResourceWriter().writeAttribute("StartPoint", curveShape.getCurve().getStartPoint().copy());
        context.getResourceWriter().writeAttribute("ControlPoint1", curveShape.getCurve().getControlPoint1().copy());
        context.getResourceWriter().writeAttribute("ControlPoint2", curveShape.getCurve().getControlPoint2().copy());
        context.getResourceWriter().writeAttribute("EndPoint", curveShape.getCurve().getEndPoint().copy());
    }

    @Override
    protected DocumentNode createElement(AttributeReader reader) {
        // One-element arrays act as out-parameters: the reader's try methods fill slot 0 and
        // return whether the attribute was found.
        DrawingColor[] color = new DrawingColor[]{null};
        boolean isColorExist = reader.tryGetColor("CurveColor", color);

        // A missing CurveColor ends the import here with null, even when all the points are
        // present.
        if (isColorExist) {
            PointF2 startPoint = new PointF2();
            PointF2 controlPoint1 = new PointF2();
            PointF2 controlPoint2 = new PointF2();
            PointF2 endPoint = new PointF2();

            PointF2[] controlPoint1_ptr = new PointF2[]{controlPoint1};
            PointF2[] controlPoint2_ptr = new PointF2[]{controlPoint2};
            PointF2[] endPoint_ptr = new PointF2[]{endPoint};
            PointF2[] startPoint_ptr = new PointF2[]{startPoint};


            // The && chain stops at the first missing point, so the points after it are never read
            // and isPointExist is false.
            boolean isPointExist = reader.tryGetPoint("StartPoint", startPoint_ptr) &&
                    reader.tryGetPoint("ControlPoint1", controlPoint1_ptr) &&
                    reader.tryGetPoint("ControlPoint2", controlPoint2_ptr) &&
                    reader.tryGetPoint("EndPoint", endPoint_ptr);

            startPoint_ptr[0].copyFrom(startPoint);
            controlPoint1_ptr[0].copyFrom(controlPoint1);
            controlPoint2_ptr[0].copyFrom(controlPoint2);
            endPoint_ptr[0].copyFrom(endPoint);

            // A shape with a color but incomplete points is still created, through the color-only
            // constructor, instead of being dropped.
            if (isPointExist) {
                // The curve starts from zero points and then gets all four points through setters.
                // Because of that, only these setters decide the final points.
                BezierCurve curve = new BezierCurve(PointF2.ZERO.copy(), PointF2.ZERO.copy(), PointF2.ZERO.copy());
                curve.setStartPoint(startPoint.copy());
                curve.setControlPoint1(controlPoint1.copy());
                curve.setControlPoint2(controlPoint2.copy());
                curve.setEndPoint(endPoint.copy());

                // The shape receives a copy of the locally built curve.
                return new CurveShape2(curve.copy(), color[0]);
            } else {
                return new CurveShape2(color[0]);
            }
        }
        return null;
    }
}
