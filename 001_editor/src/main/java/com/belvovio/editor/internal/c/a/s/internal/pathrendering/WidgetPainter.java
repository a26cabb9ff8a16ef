/*
 * Paints a path entry's paint by folding the context's render transform and the graphics object's
 * current transform into the paint's own matrix. It then resets the graphics transform to identity
 * and hands off to the subclass's paintContent. A GraphicsState is taken before any of these
 * changes, and its restore runs in a finally block, so the graphics and paint are put back even
 * when paintContent throws. beginTransform must run before applyMatrix because it produces the
 * matrix that applyMatrix folds in.
 */
package com.belvovio.editor.internal.c.a.s.internal.pathrendering;

import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.SymbolPaint;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TextureBrush2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TransformablePaint;
import com.belvovio.editor.internal.drawing5.ImageGraphics;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;

abstract class WidgetPainter {
    protected final ImageGraphics context;

    WidgetPainter(ImageGraphics context) {
        this.context = context;
    }

    protected void paint(PathEntry entry) {
        Graphics2D graphics = context.getGraphics5();
        TransformablePaint paint = entry.shape;
        // Read before applyMatrix replaces the paint's transform, so paintContent receives the
        // paint's untouched matrix alongside the combined one.
        Matrix2 original = paint.getTransform();

        // Created before beginTransform and applyMatrix change anything, so that restore in the
        // finally block has the earlier state to return to.
        GraphicsState state = new GraphicsState(context, graphics, paint);
        try {
            Matrix2 transform = beginTransform(graphics);
            applyMatrix(paint, transform);

            if (paint instanceof TextureBrush2) {
                ((TextureBrush2) paint).setUseDefaultHints(context.shouldUseDefaultHints());
            }

            paintContent(entry, transform, original);
        } finally {
            state.restore(context, graphics, paint);
        }
    }

    protected abstract void paintContent(PathEntry entry, Matrix2 transform, Matrix2 original);

    /**
     * Scale is normalized before the render transform is read, so the combined matrix reflects the
     * normalized value. Resetting the graphics transform to identity means the combined matrix now
     * lives only in the returned value and, after applyMatrix, in the paint.
     */
    private Matrix2 beginTransform(Graphics2D graphics) {
        context.normalizeScale();

        Matrix2 inner = Matrix2.wrap(context.getRenderTransform());
        inner.multiply(Matrix2.wrap(graphics.getTransform()), 1);
        graphics.setTransform(Matrix2.unwrap(Matrix2.IDENTITY));
        return inner;
    }

    /**
     * A SymbolPaint only gets the infinite-scale flip. For other paints the combined matrix is
     * kept if it is invertible, otherwise the incoming matrix alone is used if that is invertible,
     * and if neither is invertible the paint keeps its current transform.
     */
    private void applyMatrix(TransformablePaint paint, Matrix2 other) {
        flipInfiniteScale(paint);
        if (!(paint instanceof SymbolPaint)) {
            Matrix2 current = paint.getTransform();
            current.multiply(other, 1);
            if (current.isInvertible()) {
                paint.setTransform12(current);
            } else if (other.isInvertible()) {
                paint.setTransform12(other);
            }
        }
    }

    /**
     * Acts only when both scale factors are infinite, replacing each with 1 carrying its sign
     * while shear and translation stay the same, so scaleX of -Infinity and scaleY of +Infinity
     * become -1 and 1.
     */
    private void flipInfiniteScale(TransformablePaint paint) {
        Matrix2 matrix = paint.getTransform();
        float scaleX = (float) matrix.getAffineTransform().getScaleX();
        float scaleY = (float) matrix.getAffineTransform().getScaleY();
        if (Float.isInfinite(scaleX) && Float.isInfinite(scaleY)) {
            float signX = scaleX < 0.0F ? -1.0F : 1.0F;
            float signY = scaleY < 0.0F ? -1.0F : 1.0F;
            AffineTransform transform = matrix.getAffineTransform();
            paint.setTransform12(Matrix2.wrap(new AffineTransform(signX, transform.getShearY(), transform.getShearX(), signY, transform.getTranslateX(), transform.getTranslateY())));
        }
    }
}
