/*
 * Loads a requested region of raw image data and hands its pixels to a sink. `readRegion` first
 * rejects regions whose estimated size is over the memory limit. It then begins the render options
 * and assigns the region to the inherited `tileContext`. For a partial context, the grid's whole
 * buffer goes to `pixelSink` in one call. Otherwise each grid region is read through a reader that
 * converts from an internal 8-bit-per-channel format to `rawDataContext`'s format. Each converted
 * region is posted separately, and the tile context is released afterwards.
 */
package com.belvovio.editor.internal.raster.partial;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.c.a.i.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.RawDataSettings;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.e.system.exceptions.OutOfMemoryException;
import com.belvovio.editor.internal.core.api.imaging.internal.rawdata.PartialRawDataLoaderBase;
import com.belvovio.editor.internal.core.api.imaging.internal.rawdata.RawDataContext;
import com.belvovio.editor.internal.c.a.i.internal.imaging.MemoryLimits;
import com.belvovio.editor.internal.c.a.i.internal.imaging.RawDataFactory;
import com.belvovio.editor.internal.core.api.imaging.internal.buffers.BufferRegion;
import com.belvovio.editor.internal.core.api.imaging.internal.buffers.TileGrid;
import com.belvovio.editor.internal.core.api.imaging.internal.types.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Arrays;
import java.util.Iterator;

public class PartialRawDataLoader extends PartialRawDataLoaderBase<RawDataContext> {
    public PartialRawDataLoader(RawDataContext rawDataContext, IPartialRawDataLoader pixelSink, RawDataSettings rawDataSettings, RawDataFactory rawDataFactory, LoadOptions loadOptions) {
        super(rawDataContext, pixelSink, rawDataSettings, rawDataFactory, loadOptions);
    }

    @Override
    public void readRegion(Rectangle rectangle) {
        // The estimate assumes four bytes per pixel, so a 1000 by 500 region counts as 2,000,000
        // bytes. A limit of zero or less disables the check.
        int estimatedMemory = rectangle.getWidth() * rectangle.getHeight() * 4;
        if (MemoryLimits.getMaxBytes() > 0 && estimatedMemory > MemoryLimits.getMaxBytes()) {
            throw new OutOfMemoryException();
        }

        tileContext.getRenderContext().getOptions().begin();

        tileContext.setRegion(rectangle);
        // In the partial case the target is shifted by the grid extent's origin and only the width
        // is divided by the sample ratio. For example, a region at (10,20) with extent (2,3,64,32)
        // and ratio 2 gives (12,23,32,32).
        if (tileContext.isPartial()) {
            TileGrid grid = tileContext.getGrid();
            Rectangle wnd = grid.getExtent();
            Rectangle targetRect = new Rectangle(rectangle.getLeft() + wnd.getLeft(), rectangle.getTop() + wnd.getTop(),
                    wnd.getWidth() / tileContext.getSampleRatio(), wnd.getHeight());
            // The two clip points are the target's top-left corner and its right/bottom corner.
            pixelSink.process(targetRect, (byte[]) tileContext.getGrid().getBuffer(),
                    targetRect.getLocation(), new Point(targetRect.getRight(), targetRect.getBottom()));
        } else {
            TileGrid grid = tileContext.getGrid();
            int sampleRatio = tileContext.getSampleRatio();
            // The same rectangle is used both as the reader's source rectangle and as its target
            // rectangle.
            this.processTiles(grid, sampleRatio, rectangle, rectangle);
        }

        // This runs after either branch, once the region's pixels have been posted.
        tileContext.release();
    }

    // Reads every region of the grid and passes its pixels to the sink
    private void processTiles(TileGrid grid, int sampleRatio, Rectangle sourceRect, Rectangle targetRect) {
        // Create reader
        TileReader reader = this.createTileReader(sourceRect, targetRect);

        // Process all regions
        Iterator<?> iterator = grid.getRegions(true).iterator();
        // The iterator is disposed in the finally block, so a disposable iterator is freed even
        // when a read or sink call throws.
        try {
            while (iterator.hasNext()) {
                // Each output rectangle is offset by the source origin, and the region's width is
                // divided by the sample ratio. A source left of 100, region bounds (16,0,32,8) and
                // ratio 2 give left 116, width 16 and height 8.
                BufferRegion region = (BufferRegion) iterator.next();

                // Calculate target rectangle for this region
                Rectangle outputRect = new Rectangle(
                        sourceRect.getLeft() + region.bounds.getLeft(),
                        sourceRect.getTop() + region.bounds.getTop(),
                        region.bounds.getWidth() / sampleRatio,
                        region.bounds.getHeight());

                // Read pixel data using the reader
                byte[] pixelData = reader.read(region.getSourceRect(), outputRect);

                // Post to pixel sink
                pixelSink.process(outputRect, pixelData, outputRect.getLocation(), new Point(outputRect.getRight(), outputRect.getBottom()));
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    // Creates an appropriate tile reader
    private TileReader createTileReader(Rectangle sourceRect, Rectangle targetRect) {
        // Prepare internal format with 8 bits per channel
        PixelDataFormat src = tileContext.getSource().getPixelDataFormat();
        PixelDataFormat dest = rawDataContext.getPixelDataFormat();

        // The internal format keeps the source's channel count, pixel format and caption, but sets
        // every channel to 8 bits. A three-channel source therefore gets bit depths {8,8,8}.
        int[] colors = new int[src.getChannelsCount()];
        Arrays.fill(colors, 8);
        PixelDataFormat internalFormat =
                PixelDataFormat.createWithCaption(colors, src.getPixelFormat(), src.getCaption());

        // The reader converts from the internal format to the destination format taken from
        // `rawDataContext`.
        return this.createReader(internalFormat, dest, sourceRect, targetRect);
    }
}
