/*
 * Draws an inner shadow for a filled path. The path is shifted by the shadow transform and painted
 * into an off-screen mask. The mask is then recoloured so that the area outside the shifted shape
 * becomes shadow, blurred, and clipped to the unshifted path before it is drawn onto the target.
 * drawShadow drives the whole sequence: buildShadowTransform supplies the offset, and
 * applyShadowColor rewrites the mask pixels in place. Every bitmap and drawing context is created
 * and disposed within one call, so only effectiveData persists between calls.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.SolidBrush2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TextureBrush2;
import com.belvovio.editor.internal.globalization.MathHelper;

/**
 * Renders an inner shadow effect for a path
 */
class CaptionShape {
    /**
     * Supplies the blur radius, direction and distance. drawShadow also reads the shadow colour
     * from it through a cast. It is set once by the constructor.
     */
    private IInnerShadowEffectiveData effectiveData;

    /**
     * Blur is scaled by fontSize / blurScale after dividing the radius by blurStep.
     * buildShadowTransform scales the distance by the same 116 written as a literal, so a
     * 116-point run uses the stored distance unchanged.
     */
    private final float blurScale = 116.0f;
    private final float blurStep = 3.0f;
    private final int padding = 4;

    public CaptionShape(IInnerShadowEffectiveData data) {
        effectiveData = data;
    }

    /**
     * Draws the inner shadow of a path
     *
     * @param graphics     target to draw the shadow on
     * @param graphicsPath path the shadow is drawn inside
     * @param style        style providing the fill and the font size
     */
    public final void drawShadow(RenderContext3 graphics, GraphicsPath2 graphicsPath, PortionStyle style) {
        // A null path throws. An empty path, a null fill or fill kind 0 all return without
        // touching the target.
        if (graphicsPath == null) {
            throw new ArgumentNullException("graphicsPath is null");
        }
        if (graphicsPath.getPointCount() == 0) {
            return;
        }
        ShapeFill fill = style.getFillFormat();
        if (fill != null && fill.getFillKind() != 0) {
            GraphicsPath2 maskPath = (GraphicsPath2) graphicsPath.deepClone();
            RectangleF2 rect = maskPath.getBounds().copyRect();
            // Example: blur radius 6 and font size 58 give 6 / 3 * 58 / 116 = 1.0.
            float blurSize = ((float) effectiveData.getBlurRadius() / blurStep) * style.getFontSize() / blurScale;
            // The blur is split between the axes in proportion to the bounds, and 2 is added as a
            // margin. For a 300 x 100 rect with blurSize 1.0: x = ceil(300/400 * 1.0) + 2 = 3, and
            // y = ceil(100/400 * 1.0) + 2 = 3.
            final int xDisplacement = TypeHelper.toInt(Double.valueOf(MathHelper.ceiling((double) ((rect.getWidth() / (rect.getHeight() + rect.getWidth())) * blurSize))), 14) + 2;
            final int yDisplacement = TypeHelper.toInt(Double.valueOf(MathHelper.ceiling((double) ((rect.getHeight() / (rect.getHeight() + rect.getWidth())) * blurSize))), 14) + 2;
            GraphicsPath2 pathShadow = (GraphicsPath2) graphicsPath.deepClone();
            pathShadow.transform(buildShadowTransform(rect.copyRect(), style.getFontSize()));
            // Moves the bounds' top-left corner to (xDisplacement, yDisplacement), so both paths
            // sit inside the bitmap with a margin on every side. It must be applied to pathShadow
            // and maskPath alike so that they stay aligned.
            Matrix2 translate = new Matrix2(1.0f, 0.0f, 0.0f, 1.0f, -rect.getX() + xDisplacement, -rect.getY() + yDisplacement);
            pathShadow.transform(translate);
            maskPath.transform(translate);
            // The bitmap is the bounds plus the margin on both sides, e.g. 300 + 2 * 3 = 306 by
            // 100 + 2 * 3 = 106.
            int bitmapWidth = TypeHelper.toInt(Float.valueOf(rect.getWidth() + 2 * xDisplacement), 13);
            int bitmapHeight = TypeHelper.toInt(Float.valueOf(rect.getHeight() + 2 * yDisplacement), 13);
            RasterBitmap maskBitmap = new RasterBitmap(bitmapWidth, bitmapHeight, 2498570);
            try {
                if (graphics.getImage() != null) {
                    // The mask takes the target image's resolution only when the target has an
                    // image.
                    maskBitmap.setResolution(graphics.getImage().getHorizontalResolution(), graphics.getImage().getVerticalResolution());
                }
                RenderContext2 maskGraphics = TextRunRenderer.createGraphics(maskBitmap, graphics);
                try {
                    maskGraphics.clear(Color2.Transparent.copy());
                    if (fill != null && fill.getFillKind() != 0) {
                        // Only the shifted shape is painted, in pure red carrying the fill's
                        // alpha. applyShadowColor later reads the red and alpha channels to tell
                        // inside from outside.
                        maskGraphics.fillPath(new SolidBrush2(Color2.fromArgb(fill.getColor().getA() & 0xff, 255, 0, 0).copy()), pathShadow);
                    }
                } finally {
                    if (maskGraphics != null) {
                        maskGraphics.dispose();
                    }
                }

                // effectiveData must also be a DrawLinkElement, otherwise this cast throws
                // ClassCastException.
                Color2 shadowColor = ((DrawLinkElement) effectiveData).getColor().copy();
                // A translucent fill of kind 1 scales the shadow alpha. For example, shadow alpha
                // 200 with fill alpha 128 gives 200 * 128 / 255, about 100.
                if (fill.getFillKind() == 1 && (fill.getColor().getA() & 0xff) != 255) {
                    Color2.withAlpha(TypeHelper.toInt(Float.valueOf((shadowColor.getA() & 0xff) * ((fill.getColor().getA() & 0xff) / 255.0f)), 13), shadowColor.copy()).copyTo(shadowColor);
                }

                // Recolouring comes before the blur, so the blur softens the final alpha edge
                // rather than the red marker.
                applyShadowColor(maskBitmap, shadowColor.copy());
                BitmapBlur.blurChannel(maskBitmap, blurSize, 3, 3);
                RasterBitmap shadowBitmap = new RasterBitmap(bitmapWidth, bitmapHeight, maskBitmap.getPixelFormat());
                try {
                    RenderContext2 graphicsShadow = TextRunRenderer.createGraphics(shadowBitmap, graphics);
                    try {
                        graphicsShadow.clear(Color2.Transparent.copy());
                        TextureBrush2 textureBrush = new TextureBrush2(maskBitmap);
                        try {
                            // Filling maskPath with the blurred mask as a texture keeps only the
                            // part of the shadow that lies inside the original path.
                            graphicsShadow.fillPath(textureBrush, maskPath);
                        } finally {
                            if (textureBrush != null) {
                                textureBrush.dispose();
                            }
                        }

                        // Subtracting the displacement undoes the earlier translate, so the shadow
                        // lands over the original path.
                        graphics.drawImage(shadowBitmap,
                                rect.getX() - xDisplacement, rect.getY() - yDisplacement,
                                shadowBitmap.getWidth(), shadowBitmap.getHeight());
                    } finally {
                        if (graphicsShadow != null) {
                            graphicsShadow.dispose();
                        }
                    }
                } finally {
                    if (shadowBitmap != null) {
                        shadowBitmap.dispose();
                    }
                }
            } finally {
                if (maskBitmap != null) {
                    maskBitmap.dispose();
                }
            }
            return;
        }
    }

    /**
     * Applies shadow color to a grayscale image
     */
    private void applyShadowColor(final RasterBitmap rasterBitmap, final Color2 shadowColor) {
        byte[] data = TextRunRenderer.readPixels(rasterBitmap);
        byte shadowAlpha = shadowColor.getA();
        byte shadowRed = shadowColor.getR();
        byte shadowGreen = shadowColor.getG();
        byte shadowBlue = shadowColor.getB();
        // This equals shadowAlpha / 255, e.g. 0.5 for alpha about 128.
        float alphaCorrection = 1.0f - (255 - (shadowColor.getA() & 0xff)) / 255.0f;
        // Pixels are read as four bytes in blue, green, red, alpha order; the loop relies on that
        // layout.
        for (int i = 0; i < data.length; ) {
            int blue = i++;
            int green = i++;
            int red = i++;
            int alpha = i++;
            // A red value of 0 marks a pixel outside the shifted shape, and it takes the full
            // shadow alpha. Inside, coverage is inverted, so a fully covered pixel becomes
            // transparent.
            if ((data[red] & 255) != 0) {
                if (((data[red] & 255)) == 255) {
                    if ((data[alpha] & 255) == 255) {
                        data[alpha] = 0;
                    } else {
                        // For a partly transparent covered pixel with alpha 55 and correction 0.5,
                        // the result is (255 - 55) * 0.5 = 100.
                        data[alpha] = TypeHelper.toByte(Float.valueOf((255 - (data[alpha] & 255)) * alphaCorrection), 13);
                    }
                } else {
                    if ((data[alpha] & 255) == 255) {
                        // An antialiased edge pixel that is opaque with red 64 gets alpha 255 - 64
                        // = 191.
                        data[alpha] = (byte) (255 - (data[red] & 255));
                    } else {
                        data[alpha] = TypeHelper.toByte(Float.valueOf(((255 - (data[alpha] & 255)) * alphaCorrection) * ((data[red] & 255) / 255.0f)), 13);
                    }
                }
            } else {
                data[alpha] = shadowAlpha;
            }
            // The colour channels are overwritten with the shadow colour for every pixel,
            // whichever branch set the alpha.
            data[blue] = shadowBlue;
            data[green] = shadowGreen;
            data[red] = shadowRed;
        }

        TextRunRenderer.writePixels(rasterBitmap, data);
    }

    /**
     * Builds the shadow transform
     */
    private Matrix2 buildShadowTransform(RectangleF2 rect, float fontSize) {
        float angle = effectiveData.getDirection();
        // Example: distance 10 with font size 58 gives 10 * 58 / 116 = 5.
        float distance = (float) ((double) effectiveData.getDistance() * fontSize / 116.0);
        {
            rect = rect.copyRect();
            float centerX = rect.getX() + rect.getWidth() / 2f;
            float centerY = rect.getY() + rect.getHeight() / 2f;
            Matrix2 matrix = new Matrix2();
            // With no angle and no distance, the matrix stays the identity and the shadow sits
            // exactly under the path.
            if (angle != 0 || distance != 0) {
                Matrix2 shadowTransform = new Matrix2();
                // Rotating about the centre, shifting by -distance along x and rotating back
                // combines into a plain shift of length distance. The angle sets the direction of
                // that shift.
                shadowTransform.rotateAt(angle, new PointF2(centerX, centerY));
                shadowTransform.translate(-distance, 0);
                shadowTransform.rotateAt(-angle, new PointF2(centerX, centerY));
                matrix.multiply(shadowTransform, 1);
            }
            return matrix;
        }

    }
}
