/*
 * Decodes compressed pixel-data frames by handing each one to a registered image loader.
 * `readHeader` builds one `PageEntry` offset per frame from the offset table. `loadPage` then
 * decodes that page's fragment into a `RasterImage4` stored as the page content. `renderPixels`
 * streams that content to a processor tile by tile, so `loadPage` must run for a page before it is
 * rendered. The raw-region path is not supported here.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pagedecoders;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.PixelCacheManager;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.RectangleOperations;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.callbacks.LongFunction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.CacheableSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering10.RenderState;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.internal.jpeg.JpegColorModelException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoader;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoaderRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.MissingDataException;
import com.belvovio.editor.internal.c.a.pd.internal.imageformats.DicomHeader;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.io.streams.Stream2;

import java.util.Iterator;

class CodecPageDecoder extends FormatImage {
    public CodecPageDecoder(DicomHeader header) {
        super(header);
    }

    @Override
    public void readHeader(Stream2 stream) {
        stream.setPosition(0);

        seekRelative(dataSource.getPixelDataOffset() + 4, stream);

        // A header without a frame count still has one page.

        pages = new PageEntry[dataSource.getTileCount() == 0 ? 1 : dataSource.getTileCount()];

        // Java evaluates left to right, so the position is read before `readInt32` advances the
        // stream. The result is the end of the offset table: for example, position 100 and a table
        // length of 8 give `frameEnd` 112.
        long frameEnd = stream.getPosition() + 4 + readInt32(stream);

        // if pages.length is 1, there is no page table. Just read the frame size and jump to pixel data in the first frame.

        if (pages.length == 1) {
            // With one page no table entries are read, and the only frame starts right where the
            // table ends.
            PageEntry defaultEntry = new PageEntry();
            defaultEntry.setOffset(frameEnd);
            pages[0] = defaultEntry;
        } else {
            int index = 0;
            // Each 4-byte entry is an offset relative to `frameEnd`. The second bound stops the
            // loop on a stream shorter than the table claims.
            while (stream.getPosition() < frameEnd && stream.getPosition() < stream.getLength()) {
                long frameOffset = readInt32(stream) + frameEnd;
                PageEntry entry = new PageEntry();
                entry.setOffset(frameOffset);
                if (index < pages.length) {
                    pages[index] = entry;
                } else {
                    // More table entries than the header's tile count is treated as an error, not
                    // a reason to grow `pages`.
                    throw new ArgumentOutOfRangeException("Page index out of range.");
                }

                index++;
            }
        }
    }

    @Override
    protected void renderPixels(Rectangle2 rectangle, int pageIndex, final ImageProcessor processor) {

        // The cast gives null when the page holds no `RasterImage4`, for example when `loadPage`
        // has not run for it. The check below turns that into `MissingDataException`.
        RasterImage4 content = TypeHelper.cast(pages[pageIndex].getContent(), RasterImage4.class);

        if (content == null || content.getFileFormat() != 8L) {
            throw new MissingDataException("The Decoder data is missing");
        }

        PixelCacheManager cache = PixelCacheManager.getInstance();

        // The key combines the cache's and the image's hash codes, so the same image registers
        // under the same key each time.
        cache.addReference(content, cache.hashCode() ^ content.hashCode());

        long componentIndex = 1;

        // The processor must also implement `LongFunction`. Its answer for component 1 tells the
        // memory manager how much each pixel needs when sizing a tile.
        int componentIndex2 = (int)((LongFunction) processor).apply(componentIndex);

        Rectangle2 tile = this.getMemoryManager().fitRegionToMemory(componentIndex2, rectangle, this);
        try {
            // The requested rectangle is split into tiles no larger than the fitted region, and
            // each tile's pixels are loaded through the cache and pushed to the processor.
            Iterator iterator = RectangleOperations.tile(rectangle, tile).iterator();
            try {
                while (iterator.hasNext()) {
                    cache.loadPartialPixelsCached(content, (Rectangle2) iterator.next(), processor);
                }
            } finally {
                if (TypeHelper.isOfType(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        } finally {
            // Processor memory is released even when loading a tile throws.
            this.getMemoryManager().releaseProcessorMemory(this);
        }
    }

    @Override
    protected void renderRawPixels(Rectangle2 rectangle, int pageIndex, RegionProcessor processor) {
        throw new NotSupportedException();
    }

    @Override
    public void loadPage(Stream2 dicom, int pageIndex, ImageLoadOptions imageOptions) {
        dicom.setPosition(0);

        // go to start of compressed stream

        long streamPosition = pages[pageIndex].getOffset();

        // After the 4-byte seek and the length read below, the stream sits at the first byte of
        // the compressed fragment, which is where the loader starts reading.
        seekRelative(streamPosition + 4, dicom);
        // skip the fragment size
        readInt32(dicom);

        StreamContainer2 container = new StreamContainer2(dicom);

        ImageLoader creator = ImageLoaderRegistry
                .getFirstSupportedDescriptorByFileFormat(8L)
                .createInstance();

        // Loaders that can cache share this decoder's memory manager, so their buffers count
        // against the same budget.
        if (TypeHelper.isInstance(creator, CacheableSource.class)) {
            ((CacheableSource) creator).setMemoryManager(getMemoryManager());
        }

        try {
            // The first attempt passes no render state and lets the loader choose how to interpret
            // colour.
            RasterImage4 rasterImage = (RasterImage4) creator.load(container, null);
            rasterImage.attachDataSource(getMemoryManager(), false);
            pages[pageIndex].setContent(rasterImage);
        }

        catch (JpegColorModelException ex)
        {
            // retry with a color mode chosen from the photometric mode
            RenderState state = new RenderState();
            String photometricMode = this.dataSource.getPhotometricMode();

            // The photometric mode picks the count given to the retry. Any other mode leaves the
            // `RenderState` default in place.
            if ("RGB".equals(photometricMode)) {
                state.setCount(4);
            } else if ("MONOCHROME2".equals(photometricMode)) {
                state.setCount(0);
            } else if ("YBR_PARTIAL_420".equals(photometricMode)) {
                state.setCount(1);
            }

            RasterImage4 rasterImage = (RasterImage4) creator.load(container, state);
            rasterImage.attachDataSource(getMemoryManager(), false);
            pages[pageIndex].setContent(rasterImage);
        }
    }
}
