/*
 * Renders a shape's fill and outline into an offscreen bitmap, blurs that bitmap and draws it back
 * onto the target context at the shape's position. The path is deep-cloned and translated so that
 * its top-left corner, less a margin, sits at the bitmap origin, and the fill paint and pen get
 * the same shift. The grow flag decides the margin and the bitmap size: growing adds the blur
 * radius on every side, otherwise only one unit is added. The cloned path, bitmap, drawing
 * context, paint and pen are disposed in finally blocks, even when drawing throws.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.Pen2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TransformablePaint;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.globalization.MathHelper;

class BlurEffectRenderer {
    /**
     * Source of the grow flag and blur radius, read on each render call.
     */
    private IBlurEffectiveData blurData;

    /// <summary>
    /// Creates new instance of BlurEffectRenderer.
    /// </summary>
    public BlurEffectRenderer(IBlurEffectiveData blurData) {
        this.blurData = blurData;
    }

    final void renderBlur(RenderContext3 renderContext, GraphicsPath2 path, ShapeFill fill,
                          LineStyle2 lineStyle, ShapeFrame shapeFrame) {
        // There is nothing to blur when there is no fill (null or kind 0) and no visible outline,
        // so no bitmap is allocated.
        if ((fill == null || fill.getFillKind() == 0) &&
                (lineStyle == null || !lineStyle.isVisible())) {
            return;
        }

        // Works on a deep clone because the translation below mutates the path, which leaves the
        // caller's path as it was.
        GraphicsPath2 clone = TypeHelper.asType(path.deepClone(), GraphicsPath2.class);

        float lineWidth = lineStyle != null && lineStyle.isVisible() ? (float) (lineStyle.getWidth()) : 0;
        final boolean grow = blurData.getGrow();
        double radius = blurData.getRadius();
        final RectangleF2 bounds = clone.getBounds().copyRect();

        PointF2.empty.copy();
        // Offset of the bitmap origin in target coordinates: half the line width plus the radius
        // when growing, otherwise plus 1. Example: bounds at (10, 20), line width 4 and radius 6
        // give (2, 12) when growing and (7, 17) otherwise.
        PointF2 pt = grow
                ? new PointF2(bounds.getX() - (lineWidth / 2f + (float) radius), bounds.getY() - (lineWidth / 2f + (float) radius))
                : new PointF2(bounds.getX() - (lineWidth / 2f + 1f), bounds.getY() - (lineWidth / 2f + 1f));
        // A pure translation by minus pt that moves the path into bitmap space; drawImage below
        // adds pt back.
        Matrix2 matrix = new Matrix2(1f, 0f, 0f, 1f, -pt.getX(), -pt.getY());

        clone.transform(matrix);

        RasterBitmap image = null;
        try {
            // Growing adds the line width and twice the radius to each dimension, so a 100-wide
            // shape with line width 4 and radius 6 gets a 116-pixel-wide bitmap.
            if (grow) {
                image = new RasterBitmap(
                        TypeHelper.toInt(Double.valueOf(MathHelper.round(bounds.getWidth() + lineWidth + 2 * radius)), 14),
                        TypeHelper.toInt(Double.valueOf(MathHelper.round(bounds.getHeight() + lineWidth + 2 * radius)), 14),
                        2498570);
            } else {
                image = new RasterBitmap(
                        TypeHelper.toInt(Double.valueOf(MathHelper.round((double) (bounds.getWidth() + lineWidth + 1))), 14),
                        TypeHelper.toInt(Double.valueOf(MathHelper.round((double) (bounds.getHeight() + lineWidth + 1))), 14),
                        2498570);
            }

            // Copies the target's DPI onto the bitmap; without a resolution the bitmap is left as
            // created.
            if (renderContext.getResolution() != null) {
                image.setResolution(renderContext.getResolution().getHorizontalDpi(),
                        renderContext.getResolution().getVerticalDpi());
            }

            RenderContext2 g2 = RenderContext2.forImage(image);
            try {
                if (renderContext.getShadow() != null) {
                    g2.setCount(1);
                    g2.setThickness(renderContext.getShadow().getDistance());
                    g2.setOriginX(renderContext.getShadow().getDirection());
                }

                g2.setState(Color2.fromArgb(0).toColor());

                Matrix2 newMatrix = new Matrix2();

                // This offset is combined into the paint and pen transforms so that textures and
                // strokes shift with the cloned path.
                newMatrix.multiply(matrix, 1);

                if (fill != null && fill.getFillKind() != 0) {
                    TransformablePaint paint = RenderConverter.convertToGeometry(fill);

                    try {
                        Matrix2 m = TextRunRenderer.getTransform(paint);
                        m.multiply(newMatrix, 1);
                        TextRunRenderer.setTransform(paint, m);

                        g2.drawPathWithMode(paint, clone);
                    } finally {
                        if (paint != null) {
                            paint.dispose();
                        }
                    }
                }

                if (lineStyle != null && lineStyle.isVisible()) {
                    Pen2 pen = lineStyle.createShape();
                    try {
                        Matrix2 m = pen.getTransform();
                        m.multiply(newMatrix, 1);
                        pen.setTransform(m);


                        g2.drawPath(pen, clone);
                    } finally {
                        if (pen != null) {
                            pen.dispose();
                        }
                    }
                }
            } finally {
                if (g2 != null) {
                    g2.dispose();
                }
            }

            Color2 empty = Color2.fromArgb(0, 128, 128, 128);
            TextRunRenderer.fillTransparentPixels(image, empty.toColor());

            // Only in the non-growing case, with a radius above 4 and a bitmap larger than 2
            // pixels each way, are the edge pixels set to alpha 0 before blurring.
            if (!grow && radius > 4 && image.getHeight20() > 2 && image.getWidth32() > 2) {
                TextRunRenderer.setEdgeAlpha(image, (byte) 0, 1);
            }

            // The box width is 4 for radii up to 8 and 3 above that. The amount passed is a third
            // of the radius, so radius 9 gives 3.0 with box width 3.
            int boxWidth = 3;
            if (radius <= 8) {
                boxWidth = 4;
            }

            BitmapBlur.blurBitmap(image, radius * (1.0 / 3), boxWidth);

            // The rounded pt puts the blurred bitmap back where the margin-extended shape belongs
            // in target coordinates.
            renderContext.drawImage(image,
                    TypeHelper.toInt(Double.valueOf(MathHelper.round((double) pt.getX())), 14),
                    TypeHelper.toInt(Double.valueOf(MathHelper.round((double) pt.getY())), 14));
        } finally {
            clone.dispose();
            if (image != null) {
                image.dispose();
            }
        }
    }
}
