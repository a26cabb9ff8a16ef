/*
 * Renders an outer text shadow for a character path. computeTransform builds a skew, scale and
 * offset matrix from the effect settings. drawShadow draws the transformed path into an offscreen
 * bitmap, blurs its alpha, recolours it and paints it onto the render context. The effect values
 * are copied once in the constructor, so later changes to the effect object do not reach an
 * existing renderer. getBlurFactor picks a font-size factor that scales the shadow distance.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.graphics.BitmapSurface;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.Pen2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TransformablePaint;
import com.belvovio.editor.internal.c.a.s.internal.graphics.UnitConverter;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;

class ShadowEffectRenderer {
    private double blurRadius;
    private float direction;
    private double distance;
    private Color2 shadowColor = new Color2();
    private byte rectangleAlign;
    private double skewHorizontal;
    private double skewVertical;
    private double scaleHorizontal;
    private double scaleVertical;

    /**
     * The colour is read after a cast to OuterShadowEffectiveData, so any other implementation of
     * the interface causes a ClassCastException.
     */
    ShadowEffectRenderer(IOuterShadowEffectiveData effect) {
        this.blurRadius = effect.getBlurRadius();
        this.direction = effect.getDirection();
        this.distance = effect.getDistance();
        ((OuterShadowEffectiveData) effect).getColorValue().copyTo(shadowColor);
        this.rectangleAlign = effect.getRectangleAlign();
        this.skewHorizontal = effect.getSkewHorizontal();
        this.skewVertical = effect.getSkewVertical();
        this.scaleHorizontal = effect.getScaleHorizontal();
        this.scaleVertical = effect.getScaleVertical();
    }

    /**
     * Draws shadow
     *
     * @param rc   Render context
     * @param path Character path
     * @param st   Style
     */

    public final void drawShadow(RenderContext3 rc, GraphicsPath2 path, PortionStyle st) {


        // An empty path draws nothing and allocates nothing.
        if (path.getPointCount() == 0) {
            return;
        }

        float fontSize = st.getFontSize();
        // This flag selects which column of getBlurFactor is used.
        boolean isRunTextRenderer = TypeHelper.isOfType(rc, TextRenderer.class);
        Matrix2 transform;
        // At 100% scale on both axes, the alignment point comes from the em square box at the
        // origin. Otherwise it comes from the path's own bounds, so scaling pivots around the
        // glyph itself.
        if (scaleHorizontal == 100 && scaleVertical == 100) {
            transform = computeTransform(st, new RectangleF2(0.0F, 0.0F, st.emSquare.width, st.emSquare.height), fontSize, isRunTextRenderer);
        } else {
            transform = computeTransform(st, path.getBounds().copyRect(), fontSize, isRunTextRenderer);
        }

        com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2 shadow = null;
        com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap bmp = null;

        com.belvovio.editor.internal.c.a.s.internal.graphics.Pen2 outlinePen = null;
        com.belvovio.editor.internal.c.a.s.internal.graphics.TransformablePaint fillStyle = null;
        try {
            // apply the accumulated transform to a copy of the path
            shadow = TypeHelper.as(path.deepClone(), com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2.class);
            shadow.transform(transform);

            int borderWidth = 2;
            com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2 pathBounds = shadow.getBounds().copyRect();
            // The offset is the transformed bounds' top-left minus the blur radius and a 2-pixel
            // border. For example, bounds at (50, 20) with blur 5 give (43, 13). The bitmap is
            // sized as the bounds plus 4 plus twice the blur on each axis, so width 30 gives 44,
            // and it is later drawn back at this offset.
            PointF2 pathOffset = new PointF2(pathBounds.getX() - (float) blurRadius - borderWidth, pathBounds.getY() - (float) blurRadius - borderWidth);

            // shift path to the upper left corner, leaving room for the blur border
            shadow.transform(new Matrix2(1, 0, 0, 1, -pathOffset.getX(), -pathOffset.getY()));

            // bitmap large enough for the path and the blur border
            bmp = new com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap(TypeHelper.toInt(Double.valueOf(pathBounds.getWidth() + (2 * borderWidth) + (2 * blurRadius)), 14), TypeHelper.toInt(Double.valueOf(pathBounds.getHeight() + (2 * borderWidth) + (2 * blurRadius)), 14), 2498570);

            RenderContext2 shadowRC = TextRunRenderer.createCharacterFormat(bmp, rc);
            try {
                // first fill with transparent background
                shadowRC.setState(Color2.fromArgb(0).copyColor());

                FontFormat font = st.getFont();
                // The outline is drawn only when the style has a visible line format. Otherwise
                // outlinePen stays null.
                outlinePen = st.getLineFormat() == null || !st.getLineFormat().isVisible() ? null : st.getLineFormat().createPen();

                // Without a fill format, the default paint from UnitConverter is used.
                fillStyle = st.getFillFormat() == null ? UnitConverter.createDefaultPaint() : RenderConverter.createPaint(st.getFillFormat());

                // draw outlines
                if (outlinePen != null && outlinePen.getWidth() > 0) {
                    com.belvovio.editor.internal.c.a.s.internal.graphics.Pen2 shadowPen;

                    Color2 cfill = shadowColor.copyColor();
                    // For pen type 0, the shadow takes the outline colour's alpha. Other pen types
                    // keep the shadow colour's own alpha.
                    if (outlinePen.getPenType() == 0) {
                        TextRunRenderer.withAlpha(shadowColor.copyColor(), (int) outlinePen.getColor().getAlpha()).copyTo(cfill);
                    }

                    // The drawn colour serves only as a mask. Step 1 derives coverage from each
                    // pixel's alpha and first byte, then overwrites the colour bytes with the
                    // shadow colour.
                    Color2 noFill = Color2.fromComponents(0xFF, 0x00, 0x00, (int) cfill.getAlpha() & 0xFF);

                    // The outline width follows the horizontal scale. For example, width 2 at 150%
                    // gives 3.
                    shadowPen = new com.belvovio.editor.internal.c.a.s.internal.graphics.Pen2(noFill.copyColor(), outlinePen.getWidth() * (float) (scaleHorizontal / 100d));
                    try {
                        shadowRC.drawStyled(shadowPen, shadow);
                    } finally {
                        if (shadowPen != null) {
                            shadowPen.dispose();
                        }
                    }
                }

                if (fillStyle != null) {
                    // fill
                    com.belvovio.editor.internal.c.a.s.internal.graphics.BitmapSurface bgd = TypeHelper.as(fillStyle, com.belvovio.editor.internal.c.a.s.internal.graphics.BitmapSurface.class);
                    Color2 bgColor = shadowColor.copyColor();
                    if (bgd != null) {
                        // preserve destination opacity from the filling style
                        TextRunRenderer.withAlpha(shadowColor.copyColor(), (int) bgd.getColor().getAlpha()).copyTo(bgColor);
                    }
                    com.belvovio.editor.internal.c.a.s.internal.graphics.BitmapSurface noFill = new com.belvovio.editor.internal.c.a.s.internal.graphics.BitmapSurface(Color2.fromComponents(0xFF, 0x00, 0x00, ((int) bgColor.getAlpha()) & 0xFF).copyColor());
                    try {
                        // Bold text gets an extra stroke of 2% of the font size to thicken the
                        // shadow, for example 0.48 for a 24-point font.
                        if (font.isBold()) {
                            com.belvovio.editor.internal.c.a.s.internal.graphics.Pen2 abyss = new com.belvovio.editor.internal.c.a.s.internal.graphics.Pen2(noFill, font.getSize() * .02f);
                            try {
                                shadowRC.drawStyled(abyss, shadow);
                            } finally {
                                if (abyss != null) {
                                    abyss.dispose();
                                }
                            }
                        }

                        // With a solid brush, a fully transparent fill colour skips the fill. Any
                        // other fill style is always filled.
                        if (bgd != null) {
                            if (((int) bgd.getColor().getAlpha() & 0xFF) > 0) {
                                shadowRC.fillPath(noFill, shadow);
                            }
                        } else {
                            shadowRC.fillPath(noFill, shadow);
                        }
                    } finally {
                        if (noFill != null) {
                            noFill.dispose();
                        }
                    }
                }
            } finally {
                if (shadowRC != null) {
                    shadowRC.dispose();
                }
            }


            // Step 1. Take the alpha of the rendered bitmap
            byte[] rgba = TextRunRenderer.readPixels(bmp);
            // Only one entry per pixel is filled, but the arrays are sized to the full byte count.
            int[] blurAlphaOriginalInt = new int[rgba.length];
            int[] blurAlphaBlurredInt = new int[rgba.length];
            int pos = 0;

            byte blue = shadowColor.getB();
            byte green = shadowColor.getG();
            byte red = shadowColor.getR();
            for (int iPix = 0; iPix < rgba.length; iPix += 4) {
                // Coverage is alpha times the first byte, shifted right by 8. For example, 255 and
                // 255 give 254, and 128 and 255 give 127.
                blurAlphaOriginalInt[pos++] = (int) ((rgba[iPix + 3] & 0xff) * (rgba[iPix] & 0xff) >> 8) & 0xFF;
                // also repaint the bitmap with the shadow color
                rgba[iPix] = blue;
                rgba[iPix + 1] = green;
                rgba[iPix + 2] = red;
            }

            // Step 2. Blur it
            if (st.hasOuterShadow()) {
                // When the style has an outer shadow, the blur uses a third of the radius with 4
                // passes.
                BitmapBlur.blurPixels(blurAlphaOriginalInt, blurAlphaBlurredInt, bmp.getWidth(), bmp.getHeight(), blurRadius / 3d, 4);
            } else {
                // Otherwise the radius is scaled for the font size, and 3 passes are used, or 4
                // when the distance is below 2 and the blur is at most 4.
                float correctedBlur = (float) TextScaleHelper.scaleForFontSize(fontSize, (float) blurRadius);

                int numPass = 3;
                // more passes for a small, close shadow
                if ((distance < 2d) && (blurRadius <= 4d)) {
                    numPass = 4;
                }

                BitmapBlur.blurPixels(blurAlphaOriginalInt, blurAlphaBlurredInt, bmp.getWidth(), bmp.getHeight(), correctedBlur, numPass);
            }

            // Step 3. Put it back to the original bitmap
            int iDst = 0;
            // Alpha is byte 3 of each 4-byte pixel, so only alpha is replaced, and the shadow
            // colour written in step 1 is kept.
            for (int iSrc = 3; iSrc < rgba.length; iSrc += 4) {
                rgba[iSrc] = (byte) blurAlphaBlurredInt[iDst++];
            }

            // Step 4. Write the pixels back and draw the bitmap
            TextRunRenderer.writePixels(bmp, rgba);
            // Drawing at pathOffset places the blur border around the shadow's transformed
            // position.
            rc.drawShadowBitmap(bmp, pathOffset.getX(), pathOffset.getY(), bmp.getWidth(), bmp.getHeight());
        } finally {
            // Pen, paint, bitmap and cloned path are released even when drawing throws. shadowRC
            // is released by its own inner finally.
            if (outlinePen != null) {
                outlinePen.dispose();
            }
            if (fillStyle != null) {
                fillStyle.dispose();
            }

            if (bmp != null) {
                bmp.dispose();
            }

            if (shadow != null) {
                shadow.dispose();
            }

        }
    }

    /**
     * @param st             Style
     * @param emSquareOffset Offset
     * @param fontSize       Font size
     * @param isRunTextRender Run render text render
     * @return The shadow transform.
     */

    public final Matrix2 computeTransform(PortionStyle st, RectangleF2 emSquareOffset, float fontSize, boolean isRunTextRender) {
        // Combines in order a skew, a scale and a distance offset, each done around the alignment
        // point from getPathBounds. Each step is skipped when its settings are neutral, so an
        // effect with no skew, 100% scale, zero direction and zero distance yields the identity
        // matrix.
        Matrix2 transform = new Matrix2();

        PointF2 pathCenter = OuterShadowRenderer.getPathBounds(emSquareOffset.copyRect(), rectangleAlign).copyPoint();

        if (skewHorizontal != 0 || skewVertical != 0) {
            // skew around the alignment point
            Matrix2 rotation = new Matrix2();
            rotation.translate(pathCenter.getX(), pathCenter.getY());
            // The skew angle is divided by 180, passed to tan, and the result is multiplied by π.
            // For example, a skew of 45 gives tan(0.25)·π ≈ 0.80.
            rotation.shear((float) (MathHelper.tan(skewHorizontal / 180d) * Math.PI), (float) (MathHelper.tan(skewVertical / 180d) * Math.PI));
            rotation.translate(-pathCenter.getX(), -pathCenter.getY());

            transform.multiply(rotation, 1);
        }

        // Scaling is skipped when both factors are 0 or both are 100. For example, 150 and 100
        // scale only the x axis, by 1.5.
        if ((scaleHorizontal != 0 || scaleVertical != 0) && (scaleHorizontal != 100 || scaleVertical != 100)) {
            // scale around the alignment point
            Matrix2 scale = new Matrix2();
            scale.translate(pathCenter.getX(), pathCenter.getY());
            scale.scale((float) (scaleHorizontal / 100D), (float) (scaleVertical / 100D));
            scale.translate(-pathCenter.getX(), -pathCenter.getY());

            transform.multiply(scale, 1);
        }

        if (direction != 0 || distance != 0) {
            // move the shadow along its direction
            Matrix2 mat = new Matrix2();
            // Rotating by the direction, moving along x by the distance and rotating back shifts
            // the shadow along the direction angle.
            mat.rotateAt(direction, pathCenter.copyPoint());
            float multiplier = 1;
            // Without an outer shadow in the style and with a font size that is not NaN, the
            // distance is scaled through TextScaleHelper using the font-size factor. Otherwise it
            // stays unscaled.
            if (!st.hasOuterShadow() && (!SingleUtils.isNaN(fontSize))) {
                multiplier = (float) TextScaleHelper.scaleInterpolate(fontSize, .75f, 48f, getBlurFactor(fontSize, isRunTextRender));
            }

            mat.translate((float) (distance * (double) multiplier), 0);
            mat.rotateAt(-direction, pathCenter.copyPoint());

            transform.multiply(mat, 1);
        }

        return transform;
    }

    /**
     * Picks a factor by font-size band and renderer kind. From 24 points up, the second chain
     * overrides the first for both renderers: 1.62 below 48, 1.55 below 96 and 1.6 above. For
     * example, outside a TextRenderer 18 points gives 1.45 and 19 gives 1.55. A NaN size fails
     * every comparison and keeps 1.6.
     */
    private float getBlurFactor(float fontSize, boolean isRunTextRenderer) {
        float result = 1.6f;

        if (fontSize < 10f) {
            if (isRunTextRenderer) {
                result = 1.4f;
            } else {
                result = 1.7f;
            }
        } else if ((fontSize >= 10f) && (fontSize <= 17f)) {
            if (isRunTextRenderer) {
                result = 1.45f;
            } else {
                result = 1.65f;
            }
        } else if ((fontSize > 17f) && (fontSize <= 20f)) {
            if (isRunTextRenderer
                    ) {
                result = 1.45f;
            } else {
                result = fontSize == 18f ? 1.45f : 1.55f;
            }
        } else if ((fontSize > 20f) && (fontSize < 24f)) {
            if (isRunTextRenderer) {
                result = 1.53f;
            } else {
                result = 1.62f;
            }
        }

        if ((fontSize >= 24f) && (fontSize < 48f)) {
            result = 1.62f;
        } else if ((fontSize >= 48f) && (fontSize < 96f)) {
            result = 1.55f;
        } else if (fontSize >= 96f) {
            result = 1.6f;
        }

        return result;
    }
}
