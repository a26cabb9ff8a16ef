/*
 * Draws a rectangle of a source bitmap onto the device context's surface bitmap under a raster
 * operation code. applyEffect handles five codes directly through the render context and returns.
 * For any other code it copies the source, the locked destination and an optional brush pattern
 * into int arrays. It maps pixels between source and destination with a scale-and-offset matrix,
 * combines them through Blender.blend, and writes the result back before unlocking. blendPixel
 * supplies each source pixel, transformPoint applies the matrices, measureBounds gives the
 * transformed destination box, and resolveSource is a separate helper that produces a source
 * bitmap for subclasses.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.s.internal.arrays.BufferCopy;
import com.belvovio.editor.internal.bmp2.PictureHeader;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsState;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.color2.DrawingUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.graphics.BitmapSurface;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ClipRegion;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ImageBase;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TransformablePaint;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.Blender;
import com.belvovio.editor.internal.vendor.drawing.engine.internal.util.UnsignedConverter;
import com.belvovio.editor.internal.imaging3.ImageAttributes2;
import com.belvovio.editor.internal.imaging3.RawBitmap;
import com.belvovio.editor.internal.c.a.s.internal.render4.ColorOps;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.dotnet.System2.Guid2;
import com.belvovio.editor.internal.globalization.MathHelper;

/**
 * Base for record handlers that draw a bitmap onto the device surface
 * using a raster operation.
 */
public abstract class PixelEffectBase extends RasterOpHandler {

    /**
     * Draws {@code srcRect} of {@code src} into {@code dstRect} on the device
     * surface, combining pixels according to the raster operation {@code rop}.
     */
    @Override
    public final void applyEffect(long rop, RasterBitmap src, Rectangle2 srcRect,
                                   Rectangle2 dstRect, boolean isSourceResolved,
                                   RenderContext2 context, DeviceContext deviceContext) {
        // Decides whether the third blend operand (src2) comes from the brush paint; when false,
        // src2 is fixed to opaque black and no pattern buffer is rendered.
        boolean needsSource = UnsignedConverter.isSourceRop(rop);
        // When the device has no image paint, a BitmapSurface built from the device source's
        // pixels is used, so paint is non-null below.
        TransformablePaint paint = deviceContext.getImage();
        if (paint == null) {
            paint = new BitmapSurface(deviceContext.getSource().getPixels());
        }
        // A BitmapSurface paint supplies one colour value for every pixel, so the per-pixel
        // pattern bitmap is only rendered when this is false.
        boolean isTransparent = TypeHelper.isInstance2(paint, BitmapSurface.class);

        // Ternary raster operation indices: blackness, destination, source copy, pattern copy, whiteness.
        switch ((int) rop) {
            // Fills the destination black without reading the source.
            case 0: {
                context.fillImage(new BitmapSurface(Color2.black().getPixels()), dstRect.getBounds());
                return;
            }
            // Leaves the destination unchanged.
            case 170:
                return;
            case 204: {
                // Saves the graphics state so the origin and flag changes made for this draw can
                // be restored at the end of the case.
                GraphicsState state = context.getFormat();
                // Crops srcRect in place to the source bitmap bounds; for example, (-5, 0, 20, 10)
                // on a 10x10 bitmap becomes (0, 0, 10, 10).
                Rectangle2 saved = ColorOps.intersect(srcRect.getBounds(),
                    new Rectangle2(0, 0, src.getWidth32(), src.getHeight20()));
                saved.applyTo(srcRect);

                ImageAttributes2 attrs = new ImageAttributes2();
                // The attributes are disposed in the finally block even if the draw throws.
                try {
                    attrs.resetAdjustment(3);
                    context.setOriginY(2);
                    context.setFlags(7);
                    // Draws the cropped source region scaled into dstRect, so no pixel arithmetic
                    // is needed for a plain copy.
                    context.drawImageTransformedF(
                        (ImageBase) src,
                        dstRect.getBounds(),
                        (float) srcRect.getX(),
                        (float) srcRect.getY(),
                        (float) srcRect.getWidth(),
                        (float) srcRect.getHeight(),
                        2, attrs);
                } finally {
                    if (attrs != null) attrs.dispose();
                }
                context.setFormat(state);
                return;
            }
            case 240: {
                // Fills dstRect with the paint chosen above, which is either the device image or
                // the fallback surface.
                context.fillImage(paint, dstRect.getBounds());
                return;
            }
            case 255: {
                // Fills the destination white without reading the source.
                context.fillImage(new BitmapSurface(Color2.white().getPixels()), dstRect.getBounds());
                return;
            }
        }

        // Takes the context's clip shape with the context transform applied; each destination
        // pixel is tested against it before it is written.
        ClipRegion srcClip = context.getShape();
        srcClip.setTransform(context.getTransform10());

        RasterBitmap preparedSrc;
        // 2498570 is the 32bpp ARGB pixel format.
        if (src.getPixelFormat() == 2498570
            && srcRect.getX() == 0
            && srcRect.getY() == 0
            && srcRect.getWidth() == src.getWidth32()
            && srcRect.getHeight() == src.getHeight20()) {
            preparedSrc = src;
        } else {
            // The source region is clipped to the bitmap bounds and drawn into a new bitmap of
            // srcRect's size, so later indexing starts at (0, 0).
            Rectangle2 clipped = ColorOps.intersect(srcRect.getBounds(),
                new Rectangle2(0, 0, src.getWidth32(), src.getHeight20())).getBounds();
            preparedSrc = new RasterBitmap(srcRect.getWidth(), srcRect.getHeight(), 2498570);
            RenderContext2 resolver = RenderContext2.forImage(preparedSrc);
            // The resolver context and the attributes are both disposed in finally blocks whether
            // or not the draw succeeds.
            try {
                ImageAttributes2 attrs = new ImageAttributes2();
                try {
                    attrs.resetAdjustment(3);
                    resolver.drawImageTransformed(
                        src,
                        new Rectangle2(0, 0, srcRect.getWidth(), srcRect.getHeight()),
                        clipped.getX(),
                        clipped.getY(),
                        clipped.getWidth(),
                        clipped.getHeight(),
                        2, attrs);
                } finally {
                    if (attrs != null) attrs.dispose();
                }
            } finally {
                if (resolver != null) resolver.dispose();
            }
        }

        // dstBounds is dstRect after the device's combined transform. roi clips it to the surface
        // size. For example, bounds (-10, 5, 100, 50) on an 80x40 surface give roi (0, 5, 80, 35).
        RectangleF2 dstBounds = measureBounds(dstRect.getBounds(), deviceContext, context).copyRect();
        RectangleF2 roi = RectangleF2.intersect(
            dstBounds.copyRect(),
            new RectangleF2(0.0f, 0.0f,
                deviceContext.getClipRegion().getWidth32(),
                deviceContext.getClipRegion().getHeight20())).copyRect();

        RasterBitmap clipRegion = deviceContext.getClipRegion();
        // Locks the whole surface, not just roi, so destination indices below use the full surface
        // width as the row stride.
        RawBitmap dstRaw = clipRegion.lockRegion(
            new Rectangle2(0, 0, clipRegion.getWidth32(), clipRegion.getHeight20()),
            3, 2498570);

        int srcWidth = srcRect.getWidth();
        int srcHeight = srcRect.getHeight();
        RawBitmap srcRaw = null;
        int[] srcBuf = null;
        if (preparedSrc != null) {
            // From here srcWidth and srcHeight describe the prepared buffer, which is read
            // row-major as y * srcWidth + x.
            srcWidth = preparedSrc.getWidth32();
            srcHeight = preparedSrc.getHeight20();
            srcRaw = preparedSrc.lockRegion(
                new Rectangle2(0, 0, srcWidth, srcHeight), 1, 2498570);
            Guid2 scan = srcRaw.getPixelData();
            srcBuf = new int[srcWidth * srcHeight];
            BufferCopy.copyIntsFrom(scan, srcBuf, 0, srcBuf.length);
        }

        Guid2 dstScan = dstRaw.getPixelData();
        // dstBuf holds the destination as it was before this call; every blend reads from it.
        int[] dstBuf = new int[dstRaw.getWidth() * dstRaw.getHeight()];
        // maskBuf stays empty unless a per-pixel pattern is rendered below.
        int[] maskBuf = new int[0];
        BufferCopy.copyIntsFrom(dstScan, dstBuf, 0, dstBuf.length);

        // backBuf is the output buffer. Pixels the loop never writes keep their original value,
        // and a difference from dstBuf marks a pixel already written in this pass.
        int[] backBuf = dstBuf.clone();

        if (needsSource && !isTransparent) {
            // Fills a source-sized bitmap with the paint so that each source pixel has a pattern
            // pixel at the same index in maskBuf.
            RasterBitmap maskBitmap = new RasterBitmap(srcWidth, srcHeight, 2498570);
            RenderContext2 resolver = RenderContext2.forImage(maskBitmap);
            try {
                resolver.fillImage(paint, new Rectangle2(0, 0, srcWidth, srcHeight));
            } finally {
                if (resolver != null) resolver.dispose();
            }
            RawBitmap maskRaw = maskBitmap.lockRegion(
                new Rectangle2(0, 0, srcWidth, srcHeight), 1, 2498570);
            maskBuf = new int[maskRaw.getWidth() * maskRaw.getHeight()];
            BufferCopy.copyIntsFrom(maskRaw.getPixelData(), maskBuf, 0, maskBuf.length);
            maskBitmap.unlockRegion(maskRaw);
        }

        // Maps source coordinates onto the destination box. A source 10 px wide drawn into bounds
        // 40 wide at x = 100 gives x' = 4x + 100, so source column 3 lands at 112, and the inverse
        // maps 112 back to 3.
        Matrix2 fwd = new Matrix2(
            dstBounds.getWidth() / (float) srcWidth,
            0.0f, 0.0f,
            dstBounds.getHeight() / (float) srcHeight,
            dstBounds.getLocation().getX(),
            dstBounds.getLocation().getY());
        Matrix2 inv = fwd.copy();
        inv.invert();

        float[] fwdM = fwd.getElements();
        float[] invM = inv.getElements();

        int dstRows = clipRegion.getHeight20();
        int dstCols = clipRegion.getWidth32();
        float top = roi.getY();
        float left = roi.getX();
        float right = roi.getRight();
        float bottom = roi.getBottom();
        float roiH = roi.getHeight();
        float roiW = roi.getWidth();

        // The device source colour, masked to an unsigned 32-bit value, is mixed into partly
        // transparent destination pixels before blending.
        long fillColor = deviceContext.getSource().getColorValue() & 4294967295L;

        // The loop visits min(roiH, srcHeight) rows. When roi is taller than the source, it walks
        // destination rows from roi's top and maps each back to a source row with the inverse
        // matrix; otherwise it walks source rows and maps each forward.
        for (int y = 0; y < MathHelper.min(roiH, (float) srcHeight); y++) {
            int sy;
            int ty;
            if (roiH > (float) srcHeight) {
                if (y >= dstRows) continue;
                // For example, with roi top 5 and y = 2 the destination row ty is 7, and the
                // inverse matrix gives the source row sy.
                ty = TypeHelper.toInt(MathHelper.round((double) (y + top)), 14);
                float[] mapped = transformPoint(0.0f, (float) ty, invM);
                sy = TypeHelper.toInt(MathHelper.round((double) mapped[1]), 14);
            } else {
                if (y >= srcHeight) continue;
                sy = y;
                float[] mapped = transformPoint(0.0f, (float) sy, fwdM);
                ty = TypeHelper.toInt(MathHelper.round((double) mapped[1]), 14);
            }

            // Columns follow the same scheme: in both branches sx holds the destination column and
            // tx the source column.
            for (int x = 0; x < MathHelper.min(roiW, (float) srcWidth); x++) {
                int sx;
                int tx;
                if (roiW > (float) srcWidth) {
                    if (x >= dstCols) continue;
                    sx = TypeHelper.toInt(MathHelper.round((double) (x + left)), 14);
                    float[] mapped = transformPoint((float) sx, 0.0f, invM);
                    tx = TypeHelper.toInt(MathHelper.round((double) mapped[0]), 14);
                } else {
                    if (x >= srcWidth) continue;
                    tx = x;
                    float[] mapped = transformPoint((float) tx, 0.0f, fwdM);
                    sx = TypeHelper.toInt(MathHelper.round((double) mapped[0]), 14);
                }

                // Destination pixels outside the clip shape are skipped.
                if (!srcClip.contains(sx, ty)) continue;

                // Only upper bounds are clamped: source indices to the last row and column,
                // destination indices to roi's right and bottom minus one. For example, sx = 80
                // with right = 80 becomes dx = 79.
                int clampX = MathHelper.minInt(tx, srcWidth - 1);
                sy = MathHelper.minInt(sy, srcHeight - 1);
                int dx = TypeHelper.toInt(MathHelper.minFloat((float) sx, right - 1.0f), 13);
                ty = TypeHelper.toInt(MathHelper.minFloat((float) ty, bottom - 1.0f), 13);

                // srcBuf and maskBuf share the source dimensions, so one index serves both.
                int clampIdx = sy * srcWidth + clampX;
                // blendPixel receives the destination column and row as its sx and sy arguments,
                // and the source column and row as px and py.
                long color = blendPixel(rop, deviceContext, roi.copyRect(), srcWidth, dx, invM, clampIdx, clampX, sy, srcHeight, ty, srcBuf);
                // The pattern operand is the BitmapSurface's single colour when isTransparent, the
                // matching maskBuf pixel otherwise, and opaque black when the rop needs no source.
                long src2 = needsSource
                    ? (isTransparent
                       ? TypeHelper.<BitmapSurface>asType(paint, BitmapSurface.class).getBitmap().getColorValue()
                       : maskBuf[clampIdx]) & 4294967295L
                    : 0xFF000000L;

                // Indexes the locked surface row-major; indices outside the buffer are skipped.
                int dstIdx = ty * dstRaw.getWidth() + dx;
                if (dstIdx >= dstBuf.length || dstIdx < 0) continue;

                // The destination is always read from the untouched dstBuf, so repeated writes to
                // one pixel never blend with each other's results here.
                long dest = ((long) dstBuf[dstIdx]) & 4294967295L & 4294967295L & 4294967295L;
                // Destination alpha strictly between 0 and 255 triggers a pre-mix with fillColor
                // weighted by that alpha; fully opaque and fully transparent pixels are used as
                // they are.
                int alpha0 = (int) ((dest & 4294967295L) >> 24 & 4294967295L & 255L & 4294967295L);
                if ((alpha0 & 255) > 0 && (alpha0 & 255) < 255) {
                    long dstColor = dest;
                    byte alpha = (byte) alpha0;
                    dest = DrawingUtils.blendColor(dstColor, fillColor, (byte) alpha);
                }

                // Combines source colour, destination and pattern according to rop.
                long blended = Blender.blend(color, dest, src2, rop);
                // When the pixel was already written in this pass, each channel becomes the mean
                // of the earlier and new values; for example, reds 200 and 100 give 150.
                if (backBuf[dstIdx] != dstBuf[dstIdx]) {
                    long bg = ((long) backBuf[dstIdx]) & 4294967295L;
                    backBuf[dstIdx] = (int) (
                        (TypeHelper.toByte((((255 & ((byte) ((int) (((bg & 4294967295L) >> 24 & 4294967295L) & 255L))))
                            + (255 & ((byte) (int) (((blended & 4294967295L) >> 24 & 4294967295L) & 255L)))) / 2.0f), 13) & 255) << 24 & 4294967295L & 4278190080L & 4294967295L
                        | ((TypeHelper.toByte((((255 & ((byte) (int) (((bg & 4294967295L) >> 16 & 4294967295L) & 255L)))
                            + (255 & ((byte) (int) (((blended & 4294967295L) >> 16 & 4294967295L) & 255L)))) / 2.0f), 13) & 255) << 16 & 16711680)
                        | ((TypeHelper.toByte((((255 & ((byte) (int) (((bg & 4294967295L) >> 8 & 4294967295L) & 255L)))
                            + (255 & ((byte) (int) (((blended & 4294967295L) >> 8 & 4294967295L) & 255L)))) / 2.0f), 13) & 255) << 8 & 65280)
                        | ((TypeHelper.toByte((((255 & ((byte) (int) (((bg & 4294967295L) >> 0 & 4294967295L) & 255L)))
                            + (255 & ((byte) (int) (((blended & 4294967295L) >> 0 & 4294967295L) & 255L)))) / 2.0f), 13) & 255) << 0 & 255) & 4294967295L);
                } else {
                    // The first write to a pixel stores the blended value directly.
                    backBuf[dstIdx] = (int) blended;
                }
            }
        }

        // The whole output buffer must be copied into the locked pixel data before unlocking so
        // the surface receives the changes.
        BufferCopy.copyIntsTo(backBuf, 0, dstScan, backBuf.length);
        clipRegion.unlockRegion(dstRaw);
        if (preparedSrc != null) {
            preparedSrc.unlockRegion(srcRaw);
        }
    }

    /**
     * Returns the source pixel at srcIdx, or opaque black when there is no source buffer. For rop
     * 204 it blends red, green and blue linearly with a neighbouring pixel and keeps alpha. For
     * example, t = 0.25 with reds 100 and 200 gives 125.
     */
    private static long blendPixel(long rop, DeviceContext dc, RectangleF2 roi,
                                    int srcWidth, int sx,
                                    float[] invM, int srcIdx, int px, int py,
                                    int srcHeight, int sy, int[] srcBuf) {
        if (srcBuf == null) return 0xFF000000L;
        long color = srcBuf[srcIdx] & 4294967295L;

        // The horizontal step runs only when roi is wider than the source. The inverse-mapped
        // column picks the right neighbour if it lies past px and the left one if before, with the
        // fraction as weight. An exact match leaves the colour unchanged.
        if (rop == 204L) {
            if (roi.getWidth() > (float) srcWidth) {
                float[] mapped = transformPoint((float) sx, 0.0f, invM);
                long c0 = srcBuf[srcIdx] & 4294967295L;
                float t = MathHelper.fraction(mapped[0] - (float) px);
                if (mapped[0] > (float) px) {
                    int next = py * srcWidth + px + 1;
                    if (next < srcBuf.length && next >= 0) {
                        long c2 = srcBuf[next] & 4294967295L;
                        color = (color & 4278190080L & 4294967295L
                            | (TypeHelper.toByte((255 & ((byte) (int) ((color & 4294967295L) >> 16 & 4294967295L))) * (1.0f - t)
                                + (255 & ((byte) (int) ((c2 & 4294967295L) >> 16 & 4294967295L))) * t, 13) & 255) << 16 & 16711680
                            | (TypeHelper.toByte((255 & ((byte) (int) ((color & 4294967295L) >> 8 & 4294967295L))) * (1.0f - t)
                                + (255 & ((byte) (int) ((c2 & 4294967295L) >> 8 & 4294967295L))) * t, 13) & 255) << 8 & 65280
                            | (TypeHelper.toByte((255 & ((byte) (int) ((color & 4294967295L) >> 0 & 4294967295L))) * (1.0f - t)
                                + (255 & ((byte) (int) ((c2 & 4294967295L) >> 0 & 4294967295L))) * t, 13) & 255) << 0 & 255) & 4294967295L;
                    }
                } else if (mapped[0] < (float) px) {
                    int prev = py * srcWidth + px - 1;
                    if (prev < srcBuf.length && prev >= 0) {
                        long c1 = srcBuf[prev] & 4294967295L;
                        color = (color & 4278190080L & 4294967295L
                            | (TypeHelper.toByte((255 & ((byte) (int) ((color & 4294967295L) >> 16 & 4294967295L))) * (1.0f - t)
                                + (255 & ((byte) (int) ((c1 & 4294967295L) >> 16 & 4294967295L))) * t, 13) & 255) << 16 & 16711680
                            | (TypeHelper.toByte((255 & ((byte) (int) ((color & 4294967295L) >> 8 & 4294967295L))) * (1.0f - t)
                                + (255 & ((byte) (int) ((c1 & 4294967295L) >> 8 & 4294967295L))) * t, 13) & 255) << 8 & 65280
                            | (TypeHelper.toByte((255 & ((byte) (int) ((color & 4294967295L) >> 0 & 4294967295L))) * (1.0f - t)
                                + (255 & ((byte) (int) ((c1 & 4294967295L) >> 0 & 4294967295L))) * t, 13) & 255) << 0 & 255) & 4294967295L;
                    }
                }
            } else if (roi.getWidth() < (float) srcWidth && dc.getStretchBltMode() == 4) {
                // Intentionally empty.
            }

            // The vertical step works the same way on rows and starts from the colour already
            // produced by the horizontal step.
            if (roi.getHeight() > (float) srcHeight) {
                float[] mapped = transformPoint(0.0f, (float) sy, invM);
                long c0 = srcBuf[srcIdx] & 4294967295L;
                float t = MathHelper.fraction(mapped[1] - (float) py);
                if (mapped[1] > (float) py) {
                    int next = (py + 1) * srcWidth + px;
                    if (next < srcBuf.length && next >= 0) {
                        long c2 = srcBuf[next] & 4294967295L;
                        color = (color & 4278190080L & 4294967295L
                            | (TypeHelper.toByte((255 & ((byte) (int) ((color & 4294967295L) >> 16 & 4294967295L))) * (1.0f - t)
                                + (255 & ((byte) (int) ((c2 & 4294967295L) >> 16 & 4294967295L))) * t, 13) & 255) << 16 & 16711680
                            | (TypeHelper.toByte((255 & ((byte) (int) ((color & 4294967295L) >> 8 & 4294967295L))) * (1.0f - t)
                                + (255 & ((byte) (int) ((c2 & 4294967295L) >> 8 & 4294967295L))) * t, 13) & 255) << 8 & 65280
                            | (TypeHelper.toByte((255 & ((byte) (int) ((color & 4294967295L) >> 0 & 4294967295L))) * (1.0f - t)
                                + (255 & ((byte) (int) ((c2 & 4294967295L) >> 0 & 4294967295L))) * t, 13) & 255) << 0 & 255) & 4294967295L;
                    }
                } else if (mapped[1] < (float) py) {
                    int prev = (py - 1) * srcWidth + px;
                    if (prev < srcBuf.length && prev >= 0) {
                        long c1 = srcBuf[prev] & 4294967295L;
                        color = (color & 4278190080L & 4294967295L
                            | (TypeHelper.toByte((255 & ((byte) (int) ((color & 4294967295L) >> 16 & 4294967295L))) * (1.0f - t)
                                + (255 & ((byte) (int) ((c1 & 4294967295L) >> 16 & 4294967295L))) * t, 13) & 255) << 16 & 16711680
                            | (TypeHelper.toByte((255 & ((byte) (int) ((color & 4294967295L) >> 8 & 4294967295L))) * (1.0f - t)
                                + (255 & ((byte) (int) ((c1 & 4294967295L) >> 8 & 4294967295L))) * t, 13) & 255) << 8 & 65280
                            | (TypeHelper.toByte((255 & ((byte) (int) ((color & 4294967295L) >> 0 & 4294967295L))) * (1.0f - t)
                                + (255 & ((byte) (int) ((c1 & 4294967295L) >> 0 & 4294967295L))) * t, 13) & 255) << 0 & 255) & 4294967295L;
                    }
                }
            }
        }
        return color;
    }

    /**
     * Apply a 6-element affine matrix to (x, y).
     */
    public static float[] transformPoint(float x, float y, float[] m) {
        // Computes x' from elements 0, 1 and 4 and y' from elements 2, 3 and 5, returning a new
        // two-element array on every call.
        float dx = m[0] * x + m[1] * y + m[4];
        float dy = m[2] * x + m[3] * y + m[5];
        return new float[] { dx, dy };
    }

    /**
     * Measure the bounds of {@code rectangle} when rendered into
     * {@code deviceContext}'s combined transform.
     */
    public static RectangleF2 measureBounds(Rectangle2 rectangle, DeviceContext deviceContext,
                                             RenderContext2 context) {
        // Wraps the rectangle in a ClipRegion, applies the device's combined transform and
        // measures it against the render context, which yields the transformed bounding box.
        ClipRegion region = new ClipRegion(rectangle.getBounds());
        region.setTransform(deviceContext.getCombinedTransform());
        return region.measure(context);
    }

    /** Resolves the source to a concrete RasterBitmap. */
    protected final RasterBitmap resolveSource(boolean isSourceResolved, PictureHeader header,
                                                DeviceContext deviceContext) {
        // A resolved source is taken from the header. Otherwise the device's surface bitmap is
        // drawn into a new bitmap of the header size.
        if (isSourceResolved) {
            return header.toRecord();
        }
        RasterBitmap bitmap = new RasterBitmap(deviceContext.getHeaderWidth(), deviceContext.getHeaderHeight());
        RenderContext2 ctx = RenderContext2.forImage(bitmap);
        // The context is disposed in the finally block even if drawing fails; the returned bitmap
        // is left for the caller to manage.
        try {
            ctx.setOriginY(1);
            ctx.setFlags(7);
            ctx.drawImageOnCanvas(deviceContext.getClipRegion(),
                new Rectangle2(0, 0, deviceContext.getHeaderWidth(), deviceContext.getHeaderHeight()));
        } finally {
            if (ctx != null) ctx.dispose();
        }
        return bitmap;
    }
}
