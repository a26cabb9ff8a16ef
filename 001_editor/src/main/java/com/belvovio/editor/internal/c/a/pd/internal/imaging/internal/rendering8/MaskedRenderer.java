/*
 * Draws a raster layer into a chunk of the target image. The layer's rectangle is first clipped to
 * the canvas placed at the border origin. Without a filter, the part inside the chunk is read
 * through ImageBlender's channel renderer, optionally composited through the layer masks into a
 * temporary buffer, and blended over the target using the layer's blend key and combined alpha.
 * With a filter, the whole clipped rectangle is passed to loadRawData together with the mask.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering8;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blend.ImageBlender;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.Argb32Loader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.BitmapSourceAdapter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.Block2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.PixelSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.RegionHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ImageHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.LayerBlendFilter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.PsdLayer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster.RasterBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;

public class MaskedRenderer extends RasterOperation {
    private final RawDataSettings2 mask;
    private final RegionProcessor filter;

    public MaskedRenderer(PsdLayer layer, Size2 canvasSize, RawDataSettings2 mask, RegionProcessor filter) {
        super(layer, canvasSize);
        this.mask = mask;
        this.filter = filter;
    }

    @Override
    public void render(Rectangle2 targetChunk, RasterImage4 targetImage, Point2 border, Point2 span) {
        // Clone copies keep renderClipped from sharing the caller's instances.
        this.renderClipped(targetChunk.Clone(), targetImage, border.Clone(), span.Clone());
    }

    public final void renderClipped(Rectangle2 targetChunk, RasterImage4 targetImage, Point2 border, Point2 span) {
        PsdLayer layer = this.getLayer();
        Rectangle2 borders = layer.getRectangle();
        // The canvas rectangle starts at the border point with the canvas size; e.g. a layer at
        // (-20,0) sized 100x100 on an 80x80 canvas at (0,0) clips to (0,0,80,80).
        Rectangle2 clipBounds = Rectangle2.intersect(new Rectangle2(borders.getLeft(), borders.getTop(), borders.getWidth(), borders.getHeight()), new Rectangle2(border.getX(), border.getY(), this.getCanvasSize().getWidth(), this.getCanvasSize().getHeight()));
        if (this.filter == null) {
            Rectangle2 covered = Rectangle2.intersect(clipBounds, targetChunk);
            // A chunk that misses the layer leaves the target untouched.
            if (covered.hasArea()) {
                ImageProcessor source = new ImageBlender.ChannelRenderer(layer, covered, border, targetChunk, new int[targetChunk.getWidth() * targetChunk.getHeight()]);
                ImageHeader[] masks = ImageBlender.Renderer.collectMasks(layer);
                RasterBuffer buffer = null;

                try {
                    if (masks.length > 0) {
                        // The buffer is sized from the chunk's width and height.
                        buffer = new RasterBuffer(targetImage, targetChunk.getWidth(), targetChunk.getHeight());
                        RegionHandler regionHandler = ImageBlender.Renderer.buildCompositor(source, buffer, targetChunk, masks);
                        Argb32Loader.load(targetChunk, regionHandler);
                        source = buffer;
                    }

                    // The point is the chunk origin negated and clamped at zero, so a chunk at
                    // (300,-10) gives (-300,0).
                    Block2 filter = new Block2(new ImageProcessor[]{new LayerBlendFilter(source, targetChunk, layer.getKey(), layer.getCombinedAlpha(), new Point2(-ExtendedMath.max(0, targetChunk.getLeft()), -ExtendedMath.max(0, targetChunk.getTop()))), new BitmapSourceAdapter(targetImage)});
                    PixelSource pixelSource = new PixelSource(targetImage, filter);
                    Argb32Loader.load(targetChunk, pixelSource);
                } finally {
                    if (buffer != null) {
                        // Once masks have created the buffer, it is closed in every case,
                        // including when loading throws.
                        buffer.close();
                    }
                }
            }
        } else {
            // Uses the clip against the canvas only, not the chunk, so each call covers the whole
            // visible layer.
            layer.loadRawData(clipBounds, this.mask, this.filter);
        }

    }
}
