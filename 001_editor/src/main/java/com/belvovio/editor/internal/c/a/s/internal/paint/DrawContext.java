/*
 * Bundles everything one fill needs and hands it to Painter.paint as a single value object with
 * final fields.
 */
package com.belvovio.editor.internal.c.a.s.internal.paint;

import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.drawing5.ImageGraphics;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TransformablePaint;
import com.belvovio.editor.internal.c.a.s.internal.stroke.BaseRenderer;

import java.awt.Graphics2D;
import java.awt.Shape;

public class DrawContext {
    public final ImageGraphics context;
    public final Graphics2D g2d;
    public final Matrix2 transform;
    public final TransformablePaint brush;
    public final Matrix2 viewTransform;
    public final Shape clipShape;
    public final Shape fillShape;
    public final BaseRenderer shapeFactory;

    /**
     * Arguments map in order to context, transform, brush, viewTransform, clipShape, fillShape and
     * shapeFactory; the two matrices and the two shapes are easy to swap by mistake.
     */
    public DrawContext(ImageGraphics imageGraphics, Matrix2 matrix2, TransformablePaint transformablePaint, Matrix2 matrix22, Shape shape, Shape shape2, BaseRenderer baseRenderer) {
        context = imageGraphics;
        // g2d is taken from imageGraphics once here, so imageGraphics must not be null and
        // painters draw on this stored Graphics2D.
        g2d = imageGraphics.getGraphics5();
        transform = matrix2;
        brush = transformablePaint;
        viewTransform = matrix22;
        clipShape = shape;
        fillShape = shape2;
        shapeFactory = baseRenderer;
    }
}
