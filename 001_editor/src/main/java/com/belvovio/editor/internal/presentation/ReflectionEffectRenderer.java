/*
 * Draws a mirrored, faded copy of a shape's fill and outline. drawReflection clones the path and
 * applies the shape matrix from getShapeMatrix and the mirror, offset and scale matrix from
 * buildReflectionMatrix. renderReflection then draws the result into an offscreen RasterBitmap,
 * fades it row by row, blurs it when the radius is large enough and paints it back through
 * paintReflection. buildReflectionPath runs the same two transforms but only returns bounds. When
 * the effect does not rotate with the shape, getShapeMatrix and paintReflection also set the
 * context to its original matrix.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.arrays.BufferCopy;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.drawing.DrawingMatrix;
import com.belvovio.editor.internal.c.a.s.internal.graphics.Pen2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TransformablePaint;
import com.belvovio.editor.internal.imaging3.RawBitmap;
import com.belvovio.editor.internal.c.a.s.internal.metrics.MatrixBuilder;
import com.belvovio.editor.internal.imaging.util.MatrixHelper;
import com.belvovio.editor.internal.dotnet.System2.Guid2;
import com.belvovio.editor.internal.globalization.MathHelper;

class ReflectionEffectRenderer {
    /**
     * Supplies opacities, fade positions, distance, scales, blur radius and the rotate-with-shape
     * flag; the constructor rejects null.
     */
    protected IReflectionEffectiveData effectData;

    public ReflectionEffectRenderer(IReflectionEffectiveData reflectionEffectiveData) {
        if (reflectionEffectiveData == null)
            throw new ArgumentNullException("reflectionEffectiveData is null.");

        this.effectData = reflectionEffectiveData;
    }

    /**
     * Throws on a null path. Draws nothing for an empty path, or when there is neither a fill
     * whose kind is non-zero nor a visible outline.
     */
    public void drawReflection(RenderContext3 renderContext, GraphicsPath2 shapePath, ShapeFill shapeFill, LineStyle2 outlineStyle, IShapeFrame shapeFrame) {
        if (shapePath == null)
            throw new ArgumentNullException("path is null.");

        if (shapePath.getPointCount() == 0)
            return;

        if ((shapeFill != null && shapeFill.getFillKind() != 0) || (outlineStyle != null && outlineStyle.isVisible())) {
            // Works on a clone because both transforms change the path in place; the caller's path
            // stays as it was, and the clone is disposed in the finally block.
            GraphicsPath2 shadowPath = (GraphicsPath2) shapePath.deepClone();
            try {
                // final remaining transform...
                Matrix2 finalMatrix = getShapeMatrix(renderContext);
                shadowPath.transform(finalMatrix);

                // convert shapePath into shadow path
                Matrix2 reflectionMatrix = buildReflectionMatrix(shadowPath, outlineStyle);
                shadowPath.transform(reflectionMatrix);
                // The combined matrix is folded into the fill and pen transforms later, so the
                // paints line up with the transformed path.
                reflectionMatrix.multiply(finalMatrix, 0);
                renderReflection(shadowPath, shadowPath.getBounds().copyRect(), reflectionMatrix, outlineStyle, shapeFill, renderContext);
            } finally {
                if (shadowPath != null) {
                    shadowPath.dispose();
                }
            }
        }
    }

    /**
     * Returns the reflection's bounds without drawing. The outline is passed as null, so the
     * bounds come from the flattened path without pen width. Through getShapeMatrix, the context
     * may be left set to its original matrix.
     */
    public final RectangleF2 buildReflectionPath(GraphicsPath2 shapePath, RenderContext3 renderContext) {
        if (shapePath == null)
            throw new ArgumentNullException("shapePath is null");

        GraphicsPath2 graphicsPath = TypeHelper.asType(shapePath.deepClone(), GraphicsPath2.class);
        graphicsPath.transform(getShapeMatrix(renderContext));
        graphicsPath.transform(buildReflectionMatrix(graphicsPath, null));
        return graphicsPath.getBounds().copyRect();
    }

    /**
     * Translates shapePath in place, and shapeRectangle must be that path's bounds in its current
     * coordinates.
     */
    protected final void renderReflection(GraphicsPath2 shapePath, RectangleF2 shapeRectangle, Matrix2 transformMatrix, LineStyle2 outlineStyle, ShapeFill shapeFill, RenderContext3 renderContext) {
        float maxLineWidth = 0;
        if (outlineStyle != null && outlineStyle.isVisible())
            maxLineWidth = (float) outlineStyle.getWidth();

        // draw shadow under the shape - we do it on bitmap and not on the graphics
        // 1. determine the bitmap origin, leaving room for the line width, a margin and the blur

        double blurRadius = this.effectData.getBlurRadius();
        // Each side gets a margin of outline width + 2 + blur radius. Example: bounds at (100, 50)
        // with width 3 and blur 5 give an upper-left of (90, 40).
        PointF2 upperLeft = new PointF2(shapeRectangle.getX() - (maxLineWidth + 2 + TypeHelper.toInt(Double.valueOf(blurRadius), 14)), shapeRectangle.getY() - (maxLineWidth + 2 + TypeHelper.toInt(Double.valueOf(blurRadius), 14)));

        // 2. transform shapePath to translate it
        Matrix2 translateMtx = new Matrix2(1, 0, 0, 1, -upperLeft.getX(), -upperLeft.getY());
        shapePath.transform(translateMtx);

        // 3. draw shadow/path onto offscreen bitmap
        int width = TypeHelper.toInt(Double.valueOf(shapeRectangle.getWidth() + (maxLineWidth + 2 + blurRadius) * 2), 14);
        int height = TypeHelper.toInt(Double.valueOf(shapeRectangle.getHeight() + (maxLineWidth + 2 + blurRadius) * 2), 14);

        RasterBitmap bmp = new RasterBitmap(width, height);
        try {

            // If parent rendering is bitmap we need scale canvas properly as well
            if (renderContext.getCanvas() != null) {
                bmp.setCanvasSize(renderContext.getCanvas().getWidth(), renderContext.getCanvas().getHeight());
            }

            // create the renderer for the bitmap
            RenderContext2 gfx = TextRunRenderer.createCharacterFormat(bmp, renderContext);

            try {
                // Starts from identity, then adds the reflection matrix and the same translation
                // the path received, so fill and pen follow the moved path.
                Matrix2 txMatrix = new Matrix2();
                txMatrix.multiply(transformMatrix, 1);
                txMatrix.multiply(translateMtx, 1);
                applyEffectFills(gfx, shapePath, shapeFill, outlineStyle, txMatrix);

            } finally {
                // 10. release resources
                if (gfx != null)
                    gfx.dispose();
            }

            // The fade runs before the blur, so the blur smooths the faded pixels. The shape
            // height, not the bitmap height, feeds the distance falloff.
            applyReflectionAlpha(bmp, shapeRectangle.getHeight(), this.effectData);

            // 11. now apply blur filter to give solid effect
            final float BlurWeakeningFactor = 1.0f / 3.0f;
            int noBlurThreshold4 = 4;
            if (blurRadius > noBlurThreshold4)
                BitmapBlur.blurBitmap(bmp, blurRadius * BlurWeakeningFactor, noBlurThreshold4);

            // 16. paint shadow/bitmap
            paintReflection(renderContext, bmp, upperLeft.copyPoint());
        } finally {
            if (bmp != null)
                bmp.dispose();
        }
    }

    /**
     * Draws the fill first and the outline over it, each only when visible. Each paint's own
     * transform is combined with transformMatrix, and the paint is disposed even if drawing
     * throws.
     */
    protected final void applyEffectFills(RenderContext2 renderer, GraphicsPath2 shapePath, ShapeFill shapeFill, LineStyle2 outlineStyle, Matrix2 transformMatrix) {
        if (shapeFill != null && shapeFill.getFillKind() != 0) {
            TransformablePaint fillStyle = RenderConverter.convertToGeometry(shapeFill);
            try {
                Matrix2 styleMatrix = TextRunRenderer.getTransform(fillStyle);
                styleMatrix.multiply(transformMatrix, 1);
                TextRunRenderer.setTransform(fillStyle, styleMatrix);
                renderer.drawPathWithMode(fillStyle, shapePath);
            } finally {
                if (fillStyle != null)
                    fillStyle.dispose();
            }

        }

        if (outlineStyle != null && outlineStyle.isVisible()) {
            Pen2 pen = outlineStyle.createShape();
            try {
                Matrix2 penMatrix = pen.getTransform();
                penMatrix.multiply(transformMatrix, 1);
                pen.setTransform(penMatrix);
                renderer.drawPath(pen, shapePath);
            } finally {
                if (pen != null)
                    pen.dispose();
            }
        }
    }

    /**
     * Same fade as applyReflectionAlpha, except that the result can be bent by raising it to the
     * power 1/nonLinearAlpha.
     */
    static void applyReflectionAlphaScaled(RasterBitmap bmp, float shapeHeight, IReflectionEffectiveData effectData, boolean useNonLinearAlpha, float nonLinearAlpha) {
        applyGradientAlpha(bmp, shapeHeight, effectData, useNonLinearAlpha, nonLinearAlpha);
    }

    static void applyReflectionAlpha(RasterBitmap bmp, float shapeHeight, IReflectionEffectiveData effectData) {
        // Passes false, so the 1.0 exponent is never used and the fade stays linear.
        applyGradientAlpha(bmp, shapeHeight, effectData, false, 1.0f);
    }

    /**
     * Scales each pixel's alpha byte by a factor for its row. Rows before startFade keep their
     * alpha. Rows from startFade to endFade get a linear ramp from startAlpha to endAlpha. Rows
     * past endFade are cleared.
     */
    private static void applyGradientAlpha(RasterBitmap bmp, float shapeHeight, IReflectionEffectiveData effectData, boolean useNonLinearAlpha, float nonLinearAlpha) {
        // Settings are percentages divided by 100. Example: a falloff of 0.5 with a start opacity
        // of 80 gives a startAlpha of 0.8 × 0.5 = 0.4.
        float blurVariation = 1 - computeBlurFalloff(shapeHeight, (float) effectData.getDistance());
        float startAlpha = (effectData.getStartReflectionOpacity() / 100f) * blurVariation;
        float endAlpha = (effectData.getEndReflectionOpacity() / 100f);
        float startFade = (effectData.getStartPosAlpha() / 100f);
        float endFade = (effectData.getEndPosAlpha() / 100f);

        float[] alphaVal = new float[256];
        for (int k = 0; k < 256; k++)
            alphaVal[k] = ((float) k) / 255f;

        int[] alphas = new int[bmp.getHeight()];
        float[] locations = new float[bmp.getHeight()];
        for (int k = 0; k < bmp.getHeight(); k++) {
            float loc = (float) k / (float) bmp.getHeight();
            locations[k] = loc;

            // Example: startAlpha 0.5, endAlpha 0, startFade 0 and endFade 0.9 give 0.25 at
            // location 0.45, which is 63.75 before the int conversion.
            float alpha = startAlpha + (endAlpha - startAlpha) * (loc - startFade) / (endFade - startFade);

            int index = TypeHelper.toInt(Float.valueOf(alpha * 255f), 13);
            // Rows outside the fade band are extrapolated past the ends of the ramp; the clamp
            // keeps every stored factor within 0..255.
            if (index > 255)
                index = 255; // should not be needed...
            else if (index < 0)
                index = 0; // should not be needed...
            alphas[k] = index;
        }

        // Locks the whole bitmap. The bytes are copied into a Java array, edited there and copied
        // back before the unlock, or the edits would be lost.
        RawBitmap bmpData = bmp.lockRegion(new Rectangle2(0, 0, bmp.getWidth(), bmp.getHeight()), 3, bmp.getPixelFormat());
        Guid2 scan0 = bmpData.getPixelData();

        int bytesLen = MathHelper.abs(bmpData.getStride()) * bmp.getHeight();
        byte[] pixels = new byte[bytesLen];
        BufferCopy.copyBytesFrom(scan0, pixels, 0, bytesLen);

        int width = bmp.getWidth();
        int height = bmp.getHeight();
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                // 4 bytes per pixel per 1 alpha channel
                int ind = ((y * width + x) << 2) + 3;
                float location = locations[y];

                int oldAlpha = pixels[ind] & 255;

                if ((location >= startFade) && (location <= endFade)) {
                    // Fully transparent pixels stay at 0, so empty areas of the bitmap are never
                    // filled in.
                    if (oldAlpha > 0) {
                        float val = alphaVal[oldAlpha];
                        if (useNonLinearAlpha) {
                            if ((alphas[y] != 0) && (val != 0)) {
                                // Example: a row factor of 128 and a pixel fraction of 1.0 give
                                // 0.502; with nonLinearAlpha 2 that becomes its square root,
                                // 0.708, or about 180.
                                float alpha = alphas[y] * val / 255f;
                                double poweredAlpha = MathHelper.pow(alpha, 1 / nonLinearAlpha);
                                int offset = TypeHelper.toInt(Double.valueOf(poweredAlpha * 255.0), 14);
                                if (offset > 255)
                                    offset = 255;
                                pixels[ind] = (byte) offset;
                            } else {
                                pixels[ind] = 0;
                            }

                        } else {
                            // Linear case: a row factor of 128 applied to a pixel fraction of 0.5
                            // gives 64.
                            pixels[ind] = TypeHelper.toByte(Float.valueOf((float) alphas[y] * val), 13);
                        }
                    }
                } else if ((location > endFade) && (oldAlpha > 0)) {
                    pixels[ind] = 0;
                }
            }
        }

        BufferCopy.copyBytesTo(pixels, 0, scan0, bytesLen);
        bmp.unlockRegion(bmpData);
    }

    /**
     * Returns k·d/(k·d + 1) with k = 6.4 / shapeHeight and d = distance / 10, so for positive
     * inputs it grows from 0 toward 1 as the distance grows. Example: height 64 and distance 100
     * give k = 0.1, d = 10 and a falloff of 0.5.
     */
    static float computeBlurFalloff(float shapeHeight, float reflectionDistance) {
        float H = shapeHeight;
        final float kInitial = 0.8f;
        float k = kInitial / (H / 8f);

        float dist = reflectionDistance / 10f;

        // k*d/(k*d+1)
        return k * dist / (k * dist + 1);

    }

    /**
     * Returns identity unless a context is given and the effect does not rotate with the shape. In
     * that case the original matrix is combined with the elements of the current matrix.
     */
    protected final Matrix2 getShapeMatrix(RenderContext3 renderContext) {
        // final remaining transform...
        Matrix2 finalMatrix = new Matrix2(1, 0, 0, 1, 0, 0);
        if (!this.effectData.getRotateShadowWithShape() && renderContext != null) {
            // use the original matrix to avoid rotation of the shadow
            DrawingMatrix finalDrawMatrix = (renderContext.getOriginalMatrix());
            DrawingMatrix shapeMatrix = (renderContext.getCurrentMatrix());
            // Side effect: the context now uses its original matrix, including when
            // paintReflection later draws the bitmap.
            renderContext.setMatrix(finalDrawMatrix, false);
            Matrix2 arrangeMatrix = MatrixHelper.toMatrix2(MatrixHelper.getElements(shapeMatrix));
            finalMatrix = MatrixHelper.toMatrix2(finalDrawMatrix);
            finalMatrix.multiply(arrangeMatrix, 1);
        }

        return finalMatrix;
    }

    /**
     * Bounds come from the contour: the path widened by the pen when the outline is visible,
     * otherwise the flattened path. Only the bounds are kept, and the contour clone is disposed.
     */
    protected final Matrix2 buildReflectionMatrix(GraphicsPath2 path, LineStyle2 outlineStyle) {
        // get boundaries of the shapePath and contours shapePath
        RectangleF2 shapeRectangle = path.getBounds().copyRect();
        Pen2 pen;
        GraphicsPath2 contourPath = (GraphicsPath2) path.deepClone();
        try {
            if (outlineStyle != null && outlineStyle.isVisible()) {
                pen = outlineStyle.createShape();
                MatrixBuilder.applyPen(contourPath, pen);
            } else {
                contourPath.flatten();
            }

            contourPath.getBounds().copyTo(shapeRectangle);
        } finally {
            if (contourPath != null)
                contourPath.dispose();
        }
        float scaleX = (float) this.effectData.getScaleHorizontal() / 100.0f;
        float scaleY = (float) this.effectData.getScaleVertical() / 100.0f;

        // The vertical offset is twice the bottom edge, so with a vertical factor of -1, y maps to
        // 2·bottom − y. For a bottom of 100, y 100 stays at 100 and y 40 moves to 160.
        float twoBottomY = 2.0f * (shapeRectangle.getY() + shapeRectangle.getHeight());
        float translateX = 0;

        // The horizontal factor is made non-negative, so this matrix never flips horizontally.
        float normalizedScaleX = MathHelper.abs(MathHelper.normalize(scaleX));
        float normalizedScaleY = MathHelper.normalize(scaleY);
        Matrix2 mirrorMatrix = new Matrix2(normalizedScaleX, 0, 0, normalizedScaleY, translateX, twoBottomY);

        Matrix2 scaleMatrix = new Matrix2();
        // Scales by the absolute factors about the top-left corner of the bounds, which stays
        // fixed while other points move toward it or away from it.
        scaleMatrix.translate(shapeRectangle.getX(), shapeRectangle.getY());
        scaleMatrix.scale(MathHelper.abs(scaleX), MathHelper.abs(scaleY));
        scaleMatrix.translate(-shapeRectangle.getX(), -shapeRectangle.getY());

        Matrix2 translate = new Matrix2(1, 0, 0, 1, 0, (float) this.effectData.getDistance());

        Matrix2 offsetExtraMatrix = new Matrix2();

        Matrix2 finalMatrix = new Matrix2(1, 0, 0, 1, 0.0f, 0.0f);
        finalMatrix.multiply(mirrorMatrix, 1);
        finalMatrix.multiply(translate, 1);
        finalMatrix.multiply(scaleMatrix, 1);
        return finalMatrix;
    }

    /**
     * Draws the bitmap at the upper-left corner converted to int pixels. When the effect does not
     * rotate with the shape, the context is set to its original matrix again after drawing.
     */
    protected final void paintReflection(RenderContext3 renderContext, RasterBitmap bmp, PointF2 upperLeft) {
        if (!this.effectData.getRotateShadowWithShape()) {
            // restore the original matrix to avoid rotation of the shadow
            DrawingMatrix finalDrawMatrix = (renderContext.getOriginalMatrix());
            renderContext.getCurrentMatrix();
            renderContext.drawBitmap(bmp, TypeHelper.toInt(Double.valueOf(MathHelper.toDouble(upperLeft.getX())), 14), TypeHelper.toInt(Double.valueOf(MathHelper.toDouble(upperLeft.getY())), 14));
            renderContext.setMatrix(finalDrawMatrix, false);
        } else {
            renderContext.drawBitmap(bmp, TypeHelper.toInt(Double.valueOf(MathHelper.toDouble(upperLeft.getX())), 14), TypeHelper.toInt(Double.valueOf(MathHelper.toDouble(upperLeft.getY())), 14));
        }
    }
}
