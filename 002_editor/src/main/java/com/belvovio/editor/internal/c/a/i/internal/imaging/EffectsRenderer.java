/*
 * Applies a list of effects to a region of a raster image, one pixel rectangle at a time. render
 * picks a cached or plain pixel renderer, stores the requested bounds in the shared render context
 * and hands a RenderLoader to the dispatcher, whose process method then receives pixel rectangles.
 * For each rectangle, process copies the pixels into a reusable ARGB bitmap and runs every effect
 * through one graphics object set up from the context's transform and clip. It then saves the
 * resulting transform and clip back into the context for the next rectangle and passes the bitmap
 * to the pixel renderer.
 */
package com.belvovio.editor.internal.c.a.i.internal.imaging;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.shaded.vendor.graphics.internal.drawing.DrawingBitmap;
import com.belvovio.editor.internal.shaded.vendor.graphics.internal.drawing.DrawingGraphics;
import com.belvovio.editor.internal.c.a.i.internal.nC.PathResult;
import com.belvovio.editor.internal.shaded.vendor.graphics.internal.drawing2d.TransformMatrix;
import com.belvovio.editor.internal.c.a.i.internal.effects.RenderableEffect;
import com.belvovio.editor.internal.shaded.vendor.graphics.internal.effects.UnitConverter;
import com.belvovio.editor.internal.shaded.vendor.graphics.internal.rasters.RasterHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericCollection;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;

import java.awt.image.BufferedImage;

/**
 * Effects Renderer
 */
public class EffectsRenderer implements ImageRenderer {
    private final RasterImage image;
    private final IGenericList<ImageEffect> effects;
    /**
     * Shared by all rectangles of a render: render sets its bounds, and each process call reads
     * its page unit, transform and clip and writes the transform and clip back, so later
     * rectangles start from the state earlier ones left.
     */
    private final RenderContext context;

    /**
     * Initializes a new instance of the EffectsRenderer class.
     *
     * @param image   The image.
     * @param effects The effects.
     * @param context The context.
     */
    public EffectsRenderer(RasterImage image, IGenericList<ImageEffect> effects, RenderContext context) {
        if (image == null) {
            throw new ArgumentNullException("image");
        }

        if (effects == null) {
            throw new ArgumentNullException("effects");
        }
        this.image = image;
        this.effects = effects;
        this.context = context;
    }

    /**
     * Renders the specified bounds.
     *
     * @param bounds The bounds.
     */
    @Override
    public void render(Rectangle bounds) {
        // Caching is used only when the checker allows it and the image's cache mode is not 1; if
        // either condition fails, NormalPixelRenderer is used.
        boolean isCachedRender = RasterChecker.canUseCache(this.image);
        if (isCachedRender) {
            isCachedRender = this.image.getCacheMode() != 1;
        }

        PixelRendererBase renderer;
        if (isCachedRender) {
            renderer = new CachedPixelRenderer(this.image);
        } else {
            renderer = new NormalPixelRenderer(this.image);
        }

        // Set before loading so every process call can compare its rectangle with these bounds and
        // offset clip rectangles relative to them.
        this.context.setBounds(bounds);
        RenderLoader loader = new RenderLoader(this.image, this.effects, renderer, this);
        try {
            RenderDispatcher dispatcher = RenderDispatcher.getInstance();
            int hash = dispatcher.hashCode() ^ this.image.hashCode();
            dispatcher.attach(this.image, hash);
            dispatcher.loadPixels(this.image, bounds, loader);
        } finally {
            // Runs even when loading throws, so the loader's working bitmap is always released.
            loader.dispose();
        }
    }

    /**
     * Owns one working bitmap that is reused across rectangles of equal size; render releases it
     * through dispose in its finally block.
     */
    private static class RenderLoader implements IPartialArgb32PixelLoader, IDisposable {
        private final RasterImage image;
        private final IGenericCollection<ImageEffect> effects;
        private final PixelRendererBase renderer;
        private final EffectsRenderer owner;
        private DrawingBitmap bitmap;

        public RenderLoader(RasterImage image,
                            IGenericCollection<ImageEffect> effects,
                            PixelRendererBase renderer,
                            EffectsRenderer owner) {
            this.image = image;
            this.effects = effects;
            this.renderer = renderer;
            this.owner = owner;
        }

        @Override
        public void dispose() {
            // The bitmap is nulled after release, so repeated calls do nothing; ensureBitmap
            // relies on this to drop a bitmap of the wrong size.
            if (this.bitmap != null) {
                this.bitmap.getBufferedImage().flush();
                this.bitmap.dispose();
                this.bitmap = null;
            }
        }

        /**
         * Tiles of 256x256 then 256x100 allocate twice, while repeated 256x256 tiles reuse one
         * bitmap, flushed before each reuse.
         */
        private void ensureBitmap(int x, int y) {
            if (this.bitmap != null) {
                if (this.bitmap.getWidth() == x && this.bitmap.getHeight() == y) {
                    this.bitmap.getBufferedImage().flush();
                    return;
                }

                this.dispose();
            }

            try {
                this.bitmap = DrawingBitmap.fromBufferedImage(new BufferedImage(x, y, BufferedImage.TYPE_INT_ARGB));
                this.bitmap.setResolution(96.0F, 96.0F);
            } catch (ArgumentException oex) {
                // A failed allocation with positive sizes surfaces as OutOfMemoryError;
                // non-positive sizes rethrow the original argument error.
                if (x > 0 && y > 0) {
                    throw new OutOfMemoryError();
                }

                throw oex;
            }
        }

        @Override
        public void process(Rectangle pixelsRectangle,
                            int[] pixels,
                            Point documentSize,
                            Point tileSize) {
            int bitmapWidth = pixelsRectangle.getWidth();
            int bitmapHeight = pixelsRectangle.getHeight();
            // Rejects empty rectangles and missing data first, so ensureBitmap only ever receives
            // positive sizes.
            if (bitmapWidth <= 0 || bitmapHeight <= 0 || pixels == null) {
                throw new ArgumentException("Can not be null!", "pixelsRectangle");
            }
            float docX = pixelsRectangle.getX();
            float docY = pixelsRectangle.getY();
            // True when this rectangle differs from the requested bounds, which is when clipped
            // effects need their own clip rectangle.
            boolean needClip = Rectangle.op_Inequality(pixelsRectangle, this.owner.context.getBounds());
            ensureBitmap(bitmapWidth, bitmapHeight);
            final boolean needOffset = docX != 0 || docY != 0;
            DrawingBitmap work = this.bitmap;

            // Fills the bitmap with the incoming pixels, expanded through the image's palette,
            // before any effect draws on it.
            RasterHelper.writePalettedPixels(work,
                    pixels,
                    new Rectangle(0, 0, pixelsRectangle.getWidth(), pixelsRectangle.getHeight()),
                    this.image.getPalette());

            DrawingGraphics g = DrawingGraphics.fromImage(work);
            try {
                boolean shifted = false;
                // Baseline clip and transform copies; the graphics always receives further copies,
                // so changes made through it never alter these baselines.
                PathResult clip = this.owner.context.getClip().copy();

                TransformMatrix matrix = this.owner.context.getTransform().copy();
                g.setPageUnit(this.owner.context.getPageUnit());
                g.setTransform(matrix.copy());
                g.setClip(clip.copy());

                // shifted tracks whether the graphics transform currently holds the tile
                // translation; renderable effects need it removed and pixel effects need it
                // applied.
                for (final ImageEffect e : this.effects) {
                    if (e instanceof RenderableEffect) {
                        RenderableEffect re = (RenderableEffect) e;
                        // After a pixel effect translated the graphics, this restores the
                        // untranslated transform and clip.
                        if (shifted && needOffset) {
                            g.setTransform(matrix.copy());
                            g.setClip(clip.copy());
                        }

                        re.render(g);
                        // Only transforms captured here are saved to the context after the loop,
                        // so the tile translation added for pixel effects never reaches it.
                        matrix = g.getTransform();

                        // With an offset, false makes the next pixel effect translate again on top
                        // of the new baseline; without one the flag has no effect.
                        shifted = !needOffset;
                        clip = g.getClip();
                    } else {
                        // Every effect that is not a RenderableEffect must be a PixelEffect, or
                        // this cast throws ClassCastException.
                        PixelEffect pe1 = (PixelEffect) e;
                        final int units = pe1.getPageUnit();
                        g.setPageUnit(units);
                        g.setSmoothingMode(pe1.getSmoothingMode());
                        g.setInterpolationMode(pe1.getInterpolationMode());
                        g.setCompositingQuality(pe1.getCompositingQuality());
                        g.setTextRenderingHint(pe1.getTextRenderingHint());
                        // With pixel page units, a rectangle at document (512, 256) translates the
                        // graphics by (-512, -256), so that point lands on the bitmap origin.
                        if (!shifted && needOffset) {
                            // Convert the tile offset from pixels (unit 2) into the effect's page unit.
                            float newDocX =
                                    (float) UnitConverter.convert(
                                            2,
                                            units,
                                            -docX,
                                            96.0F,
                                            96.0F);
                            float newDocY =
                                    (float) UnitConverter.convert(
                                            2,
                                            units,
                                            -docY,
                                            96.0F,
                                            96.0F);

                            TransformMatrix offset = new TransformMatrix();
                            offset.translate(newDocX, newDocY);
                            PathResult newClip = null;
                            // An infinite clip stays as it is; a finite one is set again after the
                            // transform changes.
                            if (!clip.isInfinite(g)) {
                                newClip = clip.copy();
                            }

                            offset.multiply(matrix);
                            g.setTransform(offset);
                            if (newClip != null) {
                                g.setClip(newClip);
                            }
                            shifted = true;
                        }

                        // For a rectangle at (300, 200, 100, 100) and bounds starting at (100,
                        // 100), the clip becomes (200, 100, 100, 100).
                        if (needClip) {
                            if (pe1 instanceof ClippedEffect) {
                                ClippedEffect ce = (ClippedEffect) pe1;
                                Rectangle bound = pixelsRectangle.Clone();
                                Rectangle ur = this.owner.context.getBounds();
                                bound.offset(-ur.getX(), -ur.getY());
                                ce.setClipRectangle(bound);
                                ce.setClipEnabled(true);
                            }
                        }

                        pe1.apply(this.image, work, g);
                    }
                }

                this.owner.context.setTransform(matrix);
                this.owner.context.setClip(clip);

            } finally {
                g.dispose();
            }

            // Runs after the graphics is disposed and hands the renderer a copy of the rectangle.
            this.renderer.renderPixels(pixelsRectangle.Clone(), work, pixels);
        }
    }
}
