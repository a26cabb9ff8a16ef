/*
 * Renders a fill overlay for a shape by drawing it into an off-screen 32bpp bitmap sized to the
 * shape bounds plus a margin, then drawing that bitmap onto the renderer. drawOverlay first paints
 * the shape's own fill into a mask bitmap. It then paints a second bitmap from the fill rebuilt
 * out of the stored effective data. blendBits fades the mask toward white by the fill's opacity
 * and merges the second bitmap into it with one of five per-channel blend modes. drawOverlayShape
 * places the result back at the shape's original position. The constructor's effective data
 * supplies both the rebuilt fill and the blend mode.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.drawing.ResourceContext;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GradientBrush;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.PointBuffer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;

import java.util.Iterator;

class FillOverlayRenderer {

    /**
     * Source of the fill format that createFillBitmap rebuilds and of the blend mode code that
     * blendBits switches on.
     */
    private IFillOverlayEffectiveData effectiveData;

    /// Initializes a new instance of the class.
    /// 
    /// @param data Fill Overlay effective data.
    public FillOverlayRenderer(IFillOverlayEffectiveData data) {
        effectiveData = data;
    }

    /// Draws the fill overlay.
    /// 
    /// @param renderer Renderer.
    /// @param shapePath Shape path.
    /// @param fill Shape fill.
    /// @param lineStyle Line style.
    /// @param frame Shape frame.
    public final void drawOverlay(RenderContext3 renderer, GraphicsPath2 shapePath, ShapeFill fill, LineStyle2 lineStyle, ShapeFrame frame) {

        // Nothing is drawn when the fill kind is 0 (or there is no fill) and there is no visible
        // line.
        if ((fill == null || fill.getFillKind() == 0) && (lineStyle == null || !lineStyle.isVisible())) {
            return;
        }

        // The path is cloned so that the translation applied below does not move the caller's
        // path.
        GraphicsPath2 scaledShapePath = TypeHelper.asType(shapePath.deepClone(), GraphicsPath2.class);

        RectangleF2 shapeBounds = scaledShapePath.getBounds().copyRect();

        float lineWidth = lineStyle != null && lineStyle.isVisible() ? (float) lineStyle.getWidth() : 0;

        // Extra pixels added on every side, on top of the line width, so the drawing is not
        // clipped at the bitmap edge.
        int safeAreaIncrease = 2;

        // Example: bounds at (10, 20) with a line width of 3 give an offset of (10 - 5, 20 - 5) =
        // (5, 15).
        PointF2 contentOffset = new PointF2(
                shapeBounds.getX() - (lineWidth + safeAreaIncrease),
                shapeBounds.getY() - (lineWidth + safeAreaIncrease));

        // 2498570 is the 32bpp ARGB pixel format
        RasterBitmap alphaMask = new RasterBitmap(
                TypeHelper.toInt(MathHelper.ceiling(shapeBounds.getWidth() + 2 * (lineWidth + safeAreaIncrease)), 14),
                TypeHelper.toInt(MathHelper.ceiling(shapeBounds.getHeight() + 2 * (lineWidth + safeAreaIncrease)), 14),
                2498570);

        // Every bitmap, render context and brush below is disposed in a finally block, so a
        // failure partway still releases them.
        try {

            if (renderer.getClipRegion() != null) {
                alphaMask.transformTo(renderer.getClipRegion().copyRect(), renderer.getClipRegion().getSize());
            }

            // Translates by minus the offset so the shape's top-left lands at (lineWidth + 2,
            // lineWidth + 2) inside the bitmap; in the example above, (10, 20) maps to (5, 5).
            Matrix2 transformationMatrix = new Matrix2(1f, 0f, 0f, 1f, -contentOffset.getX(), -contentOffset.getY());

            scaledShapePath.transform(transformationMatrix);

            // Starts from the identity and takes on the same translation; each brush transform is
            // multiplied by this matrix so that brush patterns line up with the moved path.
            Matrix2 opacityMatrix = new Matrix2();
            opacityMatrix.multiply(transformationMatrix, 1);

            RenderContext2 charRenderer = TextRunRenderer.createCharacterFormat(alphaMask, renderer);
            try {
                // Clears the mask to fully transparent, so pixels outside the shape keep a zero
                // alpha byte and the blend methods skip them.
                charRenderer.setState(Color2.fromArgb(0, 0, 0, 0).copy());

                if (fill != null && fill.getFillKind() != 0) {

                    // Brush built from the shape's current fill; it is painted into the mask
                    // before any blending.
                    ResourceContext gradientBrush = RenderConverter.convertToGeometry(fill);

                    try {

                        Matrix2 brushMatrix = TextRunRenderer.getTransform(gradientBrush);
                        brushMatrix.multiply(opacityMatrix, 1);
                        TextRunRenderer.setTransform(gradientBrush, brushMatrix);

                        charRenderer.drawStyledWithMode(gradientBrush, scaledShapePath);
                    } finally {
                        if (gradientBrush != null) {
                            gradientBrush.dispose();
                        }
                    }
                }
            } finally {
                if (charRenderer != null) {
                    charRenderer.dispose();
                }
            }

            // Second bitmap with the same size, pixel format and resolution as the mask, so the
            // two pixel arrays line up byte for byte in blendBits.
            RasterBitmap content = new RasterBitmap(alphaMask.getWidth32(), alphaMask.getHeight20(), alphaMask.getPixelFormat());
            try {

                content.setResolution(alphaMask.getHorizontalResolution(), alphaMask.getVerticalResolution());

                RenderContext2 contentGraphics = TextRunRenderer.createCharacterFormat(content, renderer);
                try {
                    contentGraphics.setState(Color2.fromArgb(0, 0, 0, 0).copy());

                    // Unlike the mask, this brush is rebuilt from the stored effective fill
                    // format, not taken from the passed fill object.
                    ResourceContext fillBitmap = createFillBitmap(fill);
                    try {

                        if (TypeHelper.isInstance2(fillBitmap, GradientBrush.class)) {

                            GradientBrush gradientBrush = (GradientBrush) fillBitmap;
                            PointBuffer pointBuffer = gradientBrush.getPointBuffer();

                            int alpha = Color2.emptyColor().toArgb();

                            // A linear gradient with no color blend and exactly two stops, both
                            // equal to the empty color, would draw nothing. Its stops are replaced
                            // with empty-to-white, and the original stop positions are kept.
                            if (gradientBrush.getColorBlend() == null && pointBuffer.getPoints().length == 2 &&
                                    pointBuffer.getPoints()[0].toArgb() == alpha && pointBuffer.getPoints()[1].toArgb() == alpha) {

                                PointBuffer newPointBuffer = new PointBuffer();
                                newPointBuffer.setPoints(new Color2[]{Color2.emptyColor(), Color2.whiteColor()});
                                newPointBuffer.setValues(gradientBrush.getPointBuffer().getValues());

                                gradientBrush.setPointBuffer(newPointBuffer);
                            }
                        }

                        Matrix2 brushMatrix = TextRunRenderer.getTransform(fillBitmap);
                        brushMatrix.multiply(opacityMatrix, 1);
                        TextRunRenderer.setTransform(fillBitmap, brushMatrix);

                        contentGraphics.drawStyledWithMode(fillBitmap, scaledShapePath);
                    } finally {
                        if (fillBitmap != null) {
                            fillBitmap.dispose();
                        }
                    }
                } finally {
                    if (contentGraphics != null) {
                        contentGraphics.dispose();
                    }
                }

                // The blended result is written back into alphaMask; the content bitmap is only
                // read and is disposed right after.
                blendBits(alphaMask, content, getOpacity(fill));
            } finally {
                if (content != null) {
                    content.dispose();
                }
            }

            // The bitmap is drawn at the offset, which undoes the earlier translation and puts the
            // shape back at its original bounds.
            drawOverlayShape(renderer, alphaMask, contentOffset.getX(), contentOffset.getY());
        } finally {
            if (alphaMask != null) {
                alphaMask.dispose();
            }
        }

        scaledShapePath.dispose();
    }

    /// Draws the overlay shape.
    /// 
    /// @param renderer Renderer.
    /// @param contentBitmap Content bitmap.
    /// @param x The x.
    /// @param y The y.
    private void drawOverlayShape(RenderContext3 renderer, RasterBitmap contentBitmap, float x, float y) {

        // Holds the target rectangle; each branch below replaces it with a rectangle the size of
        // the bitmap.
        RectangleF2 bounds = new RectangleF2();

        // For SVG output the coordinates are converted to whole values, and a negative x is moved
        // a further 1.5 units left; other renderers use the float offset unchanged.
        if (TypeHelper.isInstance2(renderer, SvgRenderer.class)) {

            float localX = (float) TypeHelper.toInt(x, 13);
            float localY = (float) TypeHelper.toInt(y, 13);

            bounds = new RectangleF2(localX < 0 ? localX - 1.5f : localX, localY, contentBitmap.getWidth32(), contentBitmap.getHeight20());
        } else {

            bounds = new RectangleF2(x, y, contentBitmap.getWidth32(), contentBitmap.getHeight20());
        }

        renderer.drawBitmap(contentBitmap, bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());
    }

    /// Gets the opacity.
    /// 
    /// @param fill Shape fill.
    /// @return The opacity, or 1.0f when no alpha modulation effect is found.
    private float getOpacity(ShapeFill fill) {

        // Walks the fill's effective effects and returns the first alpha-modulate amount as a
        // fraction. For example, an amount of 50 gives 0.5.
        if (fill.getEffectiveFormat() != null) {

            IEffectEffectiveData data = null;
            Iterator<IEffectEffectiveData> iterator = fill.getEffectiveFormat().iterator();
            try {

                while (iterator.hasNext()) {

                    data = iterator.next();

                    AlphaModulateFixedData alphaData = TypeHelper.asType(data, AlphaModulateFixedData.class);

                    if (alphaData != null) {
                        return (float) alphaData.getAmount() / 100;
                    }
                }
            } finally {
                // The iterator is disposed only when it implements the disposable interface.
                if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }

        return 1;
    }

    /// Creates the fill bitmap.
    /// 
    /// @param fill Fill format.
    /// @return Bitmap image.
    private ResourceContext createFillBitmap(ShapeFill fill) {

        // The cast requires the effective data to return the concrete implementation type; any
        // other type throws a ClassCastException.
        FillFormatEffectiveDataImpl fillData = (FillFormatEffectiveDataImpl) effectiveData.getFillFormat();
        // The fill is rebuilt in the passed fill's context from the effective data, so the
        // caller's fill supplies only the context.
        ShapeFill recreatedFill = ShapeFill.fromFillData(fill.getContext(), fillData);
        return RenderConverter.convertToGeometry(recreatedFill);
    }

    /// Blends the bits.
    /// 
    /// @param graphics Target bitmap.
    /// @param filteredBitmap Filtered bitmap.
    /// @param opacity Opacity value.
    private void blendBits(RasterBitmap graphics, RasterBitmap filteredBitmap, float opacity) {

        // Both arrays come from bitmaps of equal size and format, which the blend methods check by
        // length.
        byte[] backgroundBits = TextRunRenderer.readPixels(graphics);
        byte[] filterBits = TextRunRenderer.readPixels(filteredBitmap);

        float colorOpacity = opacity;
        float backgroundOpacity = 1 - colorOpacity;

        // Fades the first three bytes of each 4-byte pixel toward 255 by the opacity. For example,
        // byte 100 at opacity 0.5 becomes 100 * 0.5 + 255 * 0.5 = 177.5 before the byte
        // conversion. At opacity 1 the bytes are unchanged. The fourth byte is left as is.
        for (int i = 0; i < backgroundBits.length; i += 4) {

            backgroundBits[i] = TypeHelper.toByte(
                    ((float) (backgroundBits[i] & 0xFF)) * colorOpacity + 255 * backgroundOpacity, 13);

            backgroundBits[i + 1] = TypeHelper.toByte(
                    ((float) (backgroundBits[i + 1] & 0xFF)) * colorOpacity + 255 * backgroundOpacity, 13);

            backgroundBits[i + 2] = TypeHelper.toByte(
                    ((float) (backgroundBits[i + 2] & 0xFF)) * colorOpacity + 255 * backgroundOpacity, 13);
        }

        // Blend codes 0 to 4 select darken, lighten, multiply, overlay and screen; any other value
        // throws.
        switch (effectiveData.getBlend()) {

            case 0:
                blendDarken(backgroundBits, filterBits);
                break;
            case 1:
                blendLighten(backgroundBits, filterBits);
                break;
            case 2:
                blendMultiply(backgroundBits, filterBits);
                break;
            case 3:
                blendOverlay(backgroundBits, filterBits);
                break;
            case 4:
                blendScreen(backgroundBits, filterBits);
                break;
            default:
                throw new ArgumentOutOfRangeException("m_blendMode");
        }

        // Only the mask's pixels are written back; filterBits is read-only input.
        TextRunRenderer.writePixels(graphics, backgroundBits);

        graphics = null;
        filteredBitmap = null;
    }

    /// Blends the darken.
    /// 
    /// @param sourceBits Background bits.
    /// @param overlayBits Overlay bits.
    private void blendDarken(byte[] sourceBits, byte[] overlayBits) {

        if (sourceBits == null)
            throw new ArgumentNullException("sourceBits is null.");
        if (overlayBits == null)
            throw new ArgumentNullException("overlayBits is null.");
        if (sourceBits.length != overlayBits.length)
            throw new ArgumentException("sourceBits and overlayBits doesn't have the same size");

        // Steps four bytes per pixel and reads index i + 3, so the array length must be a multiple
        // of four. Pixels whose fourth byte is 0 are skipped unchanged.
        for (int i = 0; i < sourceBits.length; ) {

            if ((sourceBits[i + 3] & 0xFF) != 0) {

                // Keeps the smaller of the two channel values. For example, source 200 and overlay
                // 120 give 120.
                if ((overlayBits[i] & 0xFF) < (sourceBits[i] & 0xFF))
                    sourceBits[i] = overlayBits[i];
                ++i;

                if ((overlayBits[i] & 0xFF) < (sourceBits[i] & 0xFF))
                    sourceBits[i] = overlayBits[i];
                ++i;

                if ((overlayBits[i] & 0xFF) < (sourceBits[i] & 0xFF))
                    sourceBits[i] = overlayBits[i];
                ++i;

                // Every pixel that gets blended ends up with its fourth byte set to 255, fully
                // opaque.
                sourceBits[i++] = (byte) 0xff;
            } else {
                i += 4;
            }
        }
    }

    /// Blends the lighten.
    /// 
    /// @param sourceBits Sourse bits.
    /// @param overlayBits Overlay bits.
    private void blendLighten(byte[] sourceBits, byte[] overlayBits) {

        if (sourceBits == null)
            throw new ArgumentNullException("sourceBits is null.");
        if (overlayBits == null)
            throw new ArgumentNullException("overlayBits is null.");
        if (sourceBits.length != overlayBits.length)
            throw new ArgumentException("sourceBits and overlayBits doesn't have the same size");

        for (int i = 0; i < sourceBits.length; ) {

            if ((sourceBits[i + 3] & 0xFF) != 0) {

                // Keeps the larger channel value. For example, source 120 and overlay 200 give
                // 200.
                if ((overlayBits[i] & 0xFF) > (sourceBits[i] & 0xFF))
                    sourceBits[i] = overlayBits[i];
                ++i;

                if ((overlayBits[i] & 0xFF) > (sourceBits[i] & 0xFF))
                    sourceBits[i] = overlayBits[i];
                ++i;

                if ((overlayBits[i] & 0xFF) > (sourceBits[i] & 0xFF))
                    sourceBits[i] = overlayBits[i];
                ++i;

                sourceBits[i++] = (byte) 0xff;
            } else {
                i += 4;
            }
        }
    }

    /// Blends the multiply.
    /// 
    /// @param sourceBits Sourse bits.
    /// @param overlayBits Overlay bits.
    private void blendMultiply(byte[] sourceBits, byte[] overlayBits) {

        if (sourceBits == null)
            throw new ArgumentNullException("sourceBits is null.");
        if (overlayBits == null)
            throw new ArgumentNullException("overlayBits is null.");
        if (sourceBits.length != overlayBits.length)
            throw new ArgumentException("sourceBits and overlayBits doesn't have the same size");

        for (int i = 0; i < sourceBits.length; ) {

            if ((sourceBits[i + 3] & 0xFF) != 0) {

                // Multiplies the two channels and shifts right by 8, which divides by 256, not
                // 255. For example, 200 * 128 = 25600 gives 100, and 255 * 255 gives 254, not 255.
                sourceBits[i] = (byte) ((sourceBits[i] & 0xFF) * (overlayBits[i] & 0xFF) >> 8);
                ++i;

                sourceBits[i] = (byte) ((sourceBits[i] & 0xFF) * (overlayBits[i] & 0xFF) >> 8);
                ++i;

                sourceBits[i] = (byte) ((sourceBits[i] & 0xFF) * (overlayBits[i] & 0xFF) >> 8);
                ++i;

                sourceBits[i++] = (byte) 0xff;
            } else {
                i += 4;
            }
        }
    }

    /// Blends the overlay.
    /// 
    /// @param sourceBits Sourse bits.
    /// @param overlayBits Overlay bits.
    private void blendOverlay(byte[] sourceBits, byte[] overlayBits) {

        if (sourceBits == null)
            throw new ArgumentNullException("sourceBits is null.");
        if (overlayBits == null)
            throw new ArgumentNullException("overlayBits is null.");
        if (sourceBits.length != overlayBits.length)
            throw new ArgumentException("sourceBits and overlayBits doesn't have the same size");

        for (int i = 0; i < sourceBits.length; ) {

            if ((sourceBits[i + 3] & 0xFF) != 0) {

                // Blends the three color bytes in this inner loop, which leaves i pointing at the
                // fourth byte for the alpha write below.
                for (int end = i + 3; i < end; ++i) {

                    int j = sourceBits[i] & 0xFF;
                    int m = overlayBits[i] & 0xFF;

                    // Dark source channels (0 to 127) use 2 * j * m / 255. For example, j = 100
                    // and m = 200 give 40000 / 255 = 156 by integer division. Brighter channels
                    // use the inverted form: j = 200 and m = 100 give 255 - 17050 / 255 = 255 - 66
                    // = 189.
                    if (j <= 127) {
                        sourceBits[i] = (byte) (2 * j * m / 255);
                    } else {
                        sourceBits[i] = (byte) (255 - 2 * (255 - j) * (255 - m) / 255);
                    }
                }

                sourceBits[i++] = (byte) 0xff;
            } else {
                i += 4;
            }
        }
    }

    /// Blends the screen.
    /// 
    /// @param sourceBits Sourse bits.
    /// @param overlayBits Overlay bits.
    private void blendScreen(byte[] sourceBits, byte[] overlayBits) {

        if (sourceBits == null)
            throw new ArgumentNullException("sourceBits is null.");
        if (overlayBits == null)
            throw new ArgumentNullException("overlayBits is null.");
        if (sourceBits.length != overlayBits.length)
            throw new ArgumentException("sourceBits and overlayBits doesn't have the same size");

        for (int i = 0; i < sourceBits.length; ) {

            if ((sourceBits[i + 3] & 0xFF) != 0) {

                // Each channel moves toward 255 by the overlay's share of the remaining headroom.
                // For example, source 100 and overlay 128 give 100 + 155 * 128 / 255 = 100 + 77 =
                // 177 with integer division. An overlay of 0 leaves the source unchanged.
                sourceBits[i] = (byte) ((sourceBits[i] & 0xFF) + (255 - (sourceBits[i] & 0xFF)) * (overlayBits[i] & 0xFF) / 255);
                ++i;

                sourceBits[i] = (byte) ((sourceBits[i] & 0xFF) + (255 - (sourceBits[i] & 0xFF)) * (overlayBits[i] & 0xFF) / 255);
                ++i;

                sourceBits[i] = (byte) ((sourceBits[i] & 0xFF) + (255 - (sourceBits[i] & 0xFF)) * (overlayBits[i] & 0xFF) / 255);
                ++i;

                sourceBits[i++] = (byte) 0xff;
            } else {
                i += 4;
            }
        }
    }
}
