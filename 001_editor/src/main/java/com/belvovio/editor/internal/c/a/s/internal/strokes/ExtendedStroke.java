package com.belvovio.editor.internal.c.a.s.internal.strokes;

import com.belvovio.editor.internal.c.a.s.internal.brushes.LineCapStyle;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;

import java.awt.BasicStroke;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.NoninvertibleTransformException;

/**
 * The pen stroke of the graphics StrokeFactory. The outline is drawn by a BasicStroke built from
 * the width, the start cap (a pen cap code, mapped with LineCapStyle.mirrorCap), the join (already
 * a BasicStroke join), the miter limit, the dash array and its offset; the pen transform, when
 * set, is applied to the pen: the shape is stroked in the pen's space and mapped back.
 * lineCap, joinStyle, pageTransform, flatness and the render context are not used: BasicStroke
 * has nothing they map onto.
 */
public class ExtendedStroke implements Stroke {
    private final BasicStroke stroke;
    private final AffineTransform transform;

    /** A one unit wide solid stroke with the BasicStroke defaults. */
    public ExtendedStroke() {
        this(1.0F, 0, 0, BasicStroke.JOIN_MITER, 10.0F, null, 0.0F, 0, null, null, 0, null);
    }

    public ExtendedStroke(float width, int lineCap, int startCap, int join, float miterLimit, float[] dash,
            float dashOffset, AffineTransform transform, AffineTransform pageTransform, int flatness) {
        this(width, lineCap, startCap, join, miterLimit, dash, dashOffset, 0, transform, pageTransform, flatness, null);
    }

    public ExtendedStroke(float width, int lineCap, int startCap, int join, float miterLimit, float[] dash,
            float dashOffset, int joinStyle, AffineTransform transform, AffineTransform pageTransform, int flatness,
            RenderContext2 renderingContext) {
        this.stroke = new BasicStroke(width, LineCapStyle.mirrorCap(startCap), join, miterLimit, dash, dashOffset);
        this.transform = transform == null || transform.isIdentity() ? null : new AffineTransform(transform);
    }

    @Override
    public Shape createStrokedShape(Shape shape) {
        if (transform == null) {
            return stroke.createStrokedShape(shape);
        }
        try {
            Shape penSpace = transform.createInverse().createTransformedShape(shape);
            return transform.createTransformedShape(stroke.createStrokedShape(penSpace));
        } catch (NoninvertibleTransformException ex) {
            // A collapsed pen draws nothing.
            return new GeneralPath();
        }
    }
}
