package com.belvovio.editor.internal.vendor.graphics.imaging.internal.strokes;

import com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer;
import com.belvovio.editor.internal.drawing3.LineCapStyle;

import java.awt.BasicStroke;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.NoninvertibleTransformException;

/**
 * The pen stroke of drawing6's StrokeProvider. The outline is drawn by a BasicStroke built from
 * the width, the end cap (a pen cap code, mapped with LineCapStyle.mapCap, as the provider's
 * BasicStroke fallback does; BasicStroke has one cap for both ends), the join (already a
 * BasicStroke join), the miter limit, the dash array and its phase; the pen matrix, when set, is
 * applied to the pen: the shape is stroked in the pen's space and mapped back. The start cap,
 * the second transform, length, flags/vector count and the rasterizer are not used: BasicStroke
 * has nothing they map onto.
 */
public class DashedStroke implements Stroke {
    private final BasicStroke stroke;
    private final AffineTransform transform;

    /** A one unit wide solid stroke with the BasicStroke defaults. */
    public DashedStroke() {
        this(1.0F, 0, 0, BasicStroke.JOIN_MITER, 10.0F, null, 0.0F, null, null, 0);
    }

    public DashedStroke(float width, int startCap, int endCap, int join, float miterLimit, float[] dash,
            float dashPhase, AffineTransform transform, AffineTransform vectorTransform, int vectorCount) {
        this.stroke = new BasicStroke(width, LineCapStyle.mapCap(endCap), join, miterLimit, dash, dashPhase);
        this.transform = transform == null || transform.isIdentity() ? null : new AffineTransform(transform);
    }

    public DashedStroke(float width, int startCap, int endCap, int join, float miterLimit, float[] dash,
            float dashPhase, int length, AffineTransform matrix, AffineTransform transformMatrix, int flags,
            Rasterizer rasterizer) {
        this(width, startCap, endCap, join, miterLimit, dash, dashPhase, matrix, transformMatrix, 0);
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
