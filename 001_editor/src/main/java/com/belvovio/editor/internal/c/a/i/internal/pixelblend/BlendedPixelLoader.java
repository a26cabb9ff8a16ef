/*
 * Supplies ARGB32 pixels of an animation frame composed with a background image. The frame comes
 * from a source loader in frame-local coordinates and covers baseRect on the canvas; the rest of a
 * requested rectangle comes from the background. loadPartialArgb32Pixels caches the background,
 * then dispatches on the blend operation. SOURCE copies frame pixels where they overlap the
 * request, and OVER composites them through BlendingRegionProcessor. A non-empty overlayRect marks
 * an area where frame pixels are copied without blending and background pixels are cleared instead
 * of loaded. toLocalRect maps requests into frame space and OffsetPixelLoader maps the results
 * back.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelblend;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.DisposableObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IRasterImageArgb32PixelLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.c.a.i.RawDataSettings;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.pixels.RegionProcessor;
import com.belvovio.editor.internal.c.a.i.internal.pixels.RectangleSplitter;
import com.belvovio.editor.internal.c.a.i.internal.apngops.BlendOperation;
import com.belvovio.editor.internal.components.graphics.imaging.internal.regions.BlendingRegionProcessor;
import com.belvovio.editor.internal.components.graphics.imaging.internal.regions.ClearRegionProcessor;
import com.belvovio.editor.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

/**
 * Loads ARGB32 pixels of a frame combined with the background image according to the blend operation.
 */
public class BlendedPixelLoader extends DisposableObject implements IRasterImageArgb32PixelLoader {
    /**
     * Frame pixels, addressed relative to baseRect's top-left; disposed with this loader when it
     * implements IDisposable.
     */
    private final IRasterImageArgb32PixelLoader source;
    /**
     * May be null: blendRegion then copies source pixels unblended and drawBackground draws
     * nothing.
     */
    private final RasterImage background;
    /**
     * Only BlendOperation.SOURCE and OVER are accepted; any other value makes
     * loadPartialArgb32Pixels throw ArgumentException.
     */
    private final byte blendOperation;
    private final int frameIndex;
    private final MemoryManager processor;
    /**
     * The frame's area in canvas coordinates, copied into this instance with CloneTo rather than
     * holding the caller's object.
     */
    private final Rectangle baseRect = new Rectangle();
    /**
     * Area where frame pixels replace the canvas directly; an empty rectangle turns that handling
     * off everywhere below.
     */
    private final Rectangle overlayRect = new Rectangle();

    public BlendedPixelLoader(IRasterImageArgb32PixelLoader source, RasterImage background, Rectangle baseRect,
                              Rectangle overlayRect, byte blendOperation, int frameIndex, MemoryManager processor) {
        this.source = source;
        this.background = background;
        baseRect.CloneTo(this.baseRect);
        overlayRect.CloneTo(this.overlayRect);
        this.blendOperation = blendOperation;
        this.frameIndex = frameIndex;
        this.processor = processor;
    }


    @Override
    public final boolean isRawDataAvailable() {
        // Only ARGB32 loading is offered, so getRawDataSettings returns null and loadRawData
        // throws NotSupportedException.
        return false;
    }


    @Override
    public final RawDataSettings getRawDataSettings() {
        return null;
    }


    @Override
    public final void loadRawData(Rectangle rectangle, RawDataSettings rawDataSettings, IPartialRawDataLoader iPartialRawDataLoader) {
        throw new NotSupportedException();
    }

    @Override
    public final void loadPartialArgb32Pixels(Rectangle rectangle, IPartialArgb32PixelLoader pixelLoader) {
        // Done once, on the first call that finds the background uncached, before the branches
        // below read it in many sub-rectangles.
        if (this.background != null && !this.background.isCached()) {
            this.background.cacheData();
        }

        switch (blendOperation) {
            case BlendOperation.SOURCE:
                blendSource(rectangle, pixelLoader);
                break;
            case BlendOperation.OVER:
                blendOver(rectangle, pixelLoader);
                break;
            default:
                throw new ArgumentException("Invalid BlendOperation:" + blendOperation);
        }
    }


    @Override
    protected void releaseManagedResources() {
        // Only the source is disposed; the background is left to its owner.
        if (TypeHelper.isInstance(this.source, IDisposable.class)) {
            ((IDisposable)((this.source instanceof IDisposable) ? this.source : null)).dispose();
        }

        super.releaseManagedResources();
    }

    private void blendSource(Rectangle rectangle, IPartialArgb32PixelLoader pixelLoader) {
        // For a request entirely inside the frame no background is needed. Example: baseRect
        // (10,10,20,20) and request (12,15,5,5) ask the source for (2,5,5,5), and
        // OffsetPixelLoader shifts the results back by (10,10).
        if (this.baseRect.contains(rectangle)) {
            this.source.loadPartialArgb32Pixels(toLocalRect(rectangle), this.toLocalLoader(pixelLoader));
            return;
        }

        // For a partial overlap only the shared part comes from the source; an empty intersection
        // skips the source entirely.
        Rectangle intersection = Rectangle.intersect(rectangle, this.baseRect);
        if (intersection.getWidth() > 0 && intersection.getHeight() > 0) {
            this.source.loadPartialArgb32Pixels(toLocalRect(intersection), this.toLocalLoader(pixelLoader));
        }

        drawBackground(rectangle, pixelLoader);
    }

    private void blendOver(Rectangle rectangle, IPartialArgb32PixelLoader pixelLoader) {
        // This whole-inside case blends everything, without looking at overlayRect.
        if (this.baseRect.contains(rectangle)) {
            blendRegion(rectangle, pixelLoader);
        } else {
            Rectangle intresection = Rectangle.intersect(rectangle, baseRect);
            if (intresection.getWidth() > 0 && intresection.getHeight() > 0) {
                // With no overlay, the whole overlap with the frame is blended.
                if (this.overlayRect.isEmpty()) {
                    blendRegion(intresection, pixelLoader);
                } else {
                    // Pixels inside both the frame and the overlay are copied from the source
                    // unblended; subtract yields the remaining pieces of the overlap, which are
                    // blended.
                    Rectangle fullIntersection = Rectangle.intersect(intresection, this.overlayRect);
                    if (fullIntersection.getWidth() > 0 && fullIntersection.getHeight() > 0) {
                        this.source.loadPartialArgb32Pixels(toLocalRect(fullIntersection), toLocalLoader(pixelLoader));
                    }

                    Iterator iterator = RectangleSplitter.subtract(intresection, this.overlayRect).iterator();
                    try {
                        while (iterator.hasNext()) {
                            blendRegion((Rectangle) iterator.next(), pixelLoader);
                        }
                    } finally {
                        if (TypeHelper.isInstanceOf((Iterator)iterator, IDisposable.class)) {
                            ((IDisposable)iterator).dispose();
                        }
                    }
                }
            }

            // The parts of the request outside baseRect are filled from the background in every
            // partial case.
            drawBackground(rectangle, pixelLoader);
        }
    }

    private void drawBackground(Rectangle rectangle, IPartialArgb32PixelLoader pixelLoader)
    {
        if (this.background == null)
            return;

        // Only the pieces of the request outside the frame are drawn here; the frame area was
        // handled by the caller.
        List rectangles = RectangleSplitter.subtract(rectangle, baseRect);
        if (this.overlayRect.isEmpty()) {
            Iterator iterator = rectangles.iterator();
            try {
                while (iterator.hasNext()) {
                    Rectangle intresection = (Rectangle) iterator.next();
                    this.background.loadPartialArgb32Pixels(intresection, pixelLoader);
                }
            } finally {
                if (TypeHelper.isInstanceOf((Iterator)iterator, IDisposable.class)) {
                    ((IDisposable)iterator).dispose();
                }
            }
        } else {
            Iterator iterator = rectangles.iterator();
            try {
                while (iterator.hasNext()) {
                    Rectangle intresection = (Rectangle) iterator.next();
                    Rectangle overlayIntersection = Rectangle.intersect(intresection, this.overlayRect);
                    if (overlayIntersection.getWidth() > 0 && overlayIntersection.getHeight() > 0) {
                        // A piece touching the overlay is cleared in full first, then its parts
                        // outside the overlay are refilled from the background, so the overlay
                        // part stays cleared.
                        RegionProcessor.process(intresection, new ClearRegionProcessor(pixelLoader, this.processor));
                        Iterator iterator1 = RectangleSplitter.subtract(intresection, this.overlayRect).iterator();
                        try {
                            while (iterator1.hasNext()) {
                                Rectangle rectangle1 = (Rectangle) iterator1.next();
                                this.background.loadPartialArgb32Pixels(rectangle1, pixelLoader);
                            }
                        } finally {
                            if (TypeHelper.isInstanceOf((Iterator)iterator1, IDisposable.class)) {
                                ((IDisposable)iterator1).dispose();
                            }
                        }
                    } else {
                        this.background.loadPartialArgb32Pixels(intresection, pixelLoader);
                    }
                }
            } finally {
                if (TypeHelper.isInstanceOf((Iterator)iterator, IDisposable.class)) {
                    ((IDisposable)iterator).dispose();
                }
            }
        }
    }

    private void blendRegion(Rectangle rectangle, IPartialArgb32PixelLoader pixelLoader) {
        if (this.background == null) {
            this.source.loadPartialArgb32Pixels(this.toLocalRect(rectangle), this.toLocalLoader(pixelLoader));
            return;
        }

        // Blends per region, giving the processor both images, the frame's top-left on the canvas
        // and the frame index.
        RegionProcessor.process(rectangle, new BlendingRegionProcessor(
                this.background, this.source, this.baseRect.getLocation(),
                this.frameIndex, pixelLoader, this.processor));
    }

    private Rectangle toLocalRect(Rectangle rectangle) {
        // Example: with baseRect at (10,10), a request at (14,11) becomes (4,1) with the same
        // size.
        return new Rectangle(
                rectangle.getX() - this.baseRect.getLeft(),
                rectangle.getY() - this.baseRect.getTop(),
                rectangle.getWidth(), rectangle.getHeight());
    }

    private IPartialArgb32PixelLoader toLocalLoader(IPartialArgb32PixelLoader pixelLoader) {
        return new OffsetPixelLoader(pixelLoader, this.baseRect.getLeft(), this.baseRect.getTop());
    }

    /**
     * Adds the frame's top-left to the rectangle and to both offsets, so pixels produced in frame
     * space are reported at canvas positions; the pixel array is passed through unchanged.
     */
    private static class OffsetPixelLoader implements IPartialArgb32PixelLoader {
        private final IPartialArgb32PixelLoader loader;
        private final Size offset;

        public OffsetPixelLoader(IPartialArgb32PixelLoader pixelLoader, int left, int top) {
            this.loader = pixelLoader;
            this.offset = new Size(left, top);
        }

        @Override
        public final void process(Rectangle rectangle, int[] pixels, Point originalOffset, Point correctedOffset) {
            this.loader.process(
                    new Rectangle(Point.op_Addition(rectangle.getLocation(), this.offset), rectangle.getSize()),
                    pixels,
                    Point.op_Addition(originalOffset, this.offset),
                    Point.op_Addition(correctedOffset, this.offset));
        }
    }
}
