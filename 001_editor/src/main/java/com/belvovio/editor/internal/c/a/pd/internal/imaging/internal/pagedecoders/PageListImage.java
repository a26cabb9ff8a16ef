/*
 * Decodes files whose pages are each an embedded image of file format 512. readHeader reads a
 * table of 32-bit section lengths and turns each length into a page offset. loadPage copies one
 * page's bytes into a cached stream, loads it with the loader registered for that format, and
 * stores the result as the page's content. renderPixels splits the requested bounds into tiles
 * that fit in memory and loads each tile through PixelCacheManager. The raw-data path is not
 * supported.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pagedecoders;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.callbacks.LongFunction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.CacheableSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.PixelCacheManager;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.RectangleOperations;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.StreamCache;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoader;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoaderRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.MarkupRule;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imageformats.DicomHeader;
import com.belvovio.editor.internal.io.streams.Stream2;

import java.util.Iterator;

class PageListImage extends FormatImage {

    public PageListImage(DicomHeader dataSource) {
        super(dataSource);
    }

    @Override
    public void readHeader(Stream2 stream) {
        // Seeking is relative, so the position is reset first to make the page table offset
        // absolute.
        stream.setPosition(0);
        FormatImage.seekRelative(this.dataSource.getPageTableOffset() + 4L, stream);
        int pageCount = this.dataSource.getPageCount();
        // Each table entry takes 4 bytes, so more than one page needs at least 4 bytes per page
        // left in the stream; a negative count is always rejected.
        if (pageCount < 0 || (pageCount > 1 && pageCount > (stream.getLength() - stream.getPosition()) / 4L)) {
            throw new ArgumentOutOfRangeException("Page count out of range.");
        }
        // A count of 0 is treated as a single page.
        this.pages = new PageEntry[pageCount == 0 ? 1 : pageCount];
        // The position is read before readInt32 advances it, so overPos is the position just after
        // this length field plus its value: at 200 with value 40 it is 244.
        long overPos = stream.getPosition() + 4L + FormatImage.readInt32(stream);
        // A single page starts right at overPos and needs no table entries.
        if (this.pages.length == 1) {
            PageEntry pg = new PageEntry();
            pg.setOffset(overPos);
            this.pages[0] = pg;
            return;
        }
        int index = 0;
        // Reads one length per page until overPos or the stream end; if there are fewer lengths
        // than pages, the remaining entries stay null.
        while ((stream.getPosition() < overPos) && (stream.getPosition() < stream.getLength())) {
            long sectionLen = (long) FormatImage.readInt32(stream);
            PageEntry pg = new PageEntry();
            // Each page offset is counted from overPos, not from the entry's own position.
            pg.setOffset(overPos + sectionLen);
            if (index >= this.pages.length) {
                throw new ArgumentOutOfRangeException("Page index out of range.");
            }
            this.pages[index] = pg;
            index++;
        }
    }

    @Override
    protected void renderPixels(Rectangle2 bounds, int page, ImageProcessor pixelLoader) {
        // Only content that loadPage stored and whose file format is 512 can be rendered; anything
        // else, including null, throws MarkupRule.
        RasterImage4 image = TypeHelper.tryCast(this.pages[page].getContent(), RasterImage4.class);
        if ((image != null) && (image.getFileFormat() == 512L)) {
            PixelCacheManager cacheManager = PixelCacheManager.getInstance();
            cacheManager.addReference(image, cacheManager.hashCode() ^ image.hashCode());
            // The pixel loader must also implement LongFunction, and calling it with 1 returns the
            // bits per pixel used to size the tiles.
            LongFunction bppLoader = (LongFunction) pixelLoader;
            int bpp = (int) bppLoader.apply(1L);
            Rectangle2 fitRegion = this.getMemoryManager().fitRegionToMemory(bpp, bounds, this);
            try {
                // tile splits bounds into regions no larger than fitRegion, so each region is
                // loaded separately within the memory budget.
                Iterator iterator = RectangleOperations.tile(bounds, fitRegion).iterator();
                try {
                    while (iterator.hasNext()) {
                        cacheManager.loadPartialPixelsCached(image, (Rectangle2) iterator.next(), pixelLoader);
                    }

                } finally {
                    if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                        Disposable disp = (Disposable) iterator;
                        disp.dispose();
                    }
                }
            } finally {
                // The memory reserved for this decoder is released even when loading a tile
                // throws.
                this.getMemoryManager().releaseProcessorMemory(this);
            }

        } else {
            throw new MarkupRule("The Decoder data is missing");
        }
    }

    @Override
    protected void renderRawPixels(Rectangle2 bounds, int page, RegionProcessor dataLoader) {
        throw new NotSupportedException();
    }

    @Override
    public void loadPage(Stream2 stream, int index, ImageLoadOptions options) {
        stream.setPosition(0);
        // Skips the 4 bytes at the page offset and then reads one more 32-bit value; the page's
        // image data starts after it.
        FormatImage.seekRelative(this.pages[index].getOffset() + 4, stream);
        FormatImage.readInt32(stream);
        // Copies everything left except the last 8 bytes of the stream.
        long streamLen = stream.getLength() - stream.getPosition() - 8;
        StreamContainer2 memoryStream = StreamCache.createStream(streamLen);
        FormatImage.copyStream(stream, memoryStream, streamLen);

        ImageLoader il = ImageLoaderRegistry.getFirstSupportedDescriptorByFileFormat(512L).createInstance();
        if (TypeHelper.isInstanceOf(il, CacheableSource.class)) {
            ((CacheableSource) il).setMemoryManager(this.getMemoryManager());
        }
        RasterImage4 cdrImage = (RasterImage4) il.load(memoryStream, new ImageLoadOptions());
        // The cached stream is attached to the image, so the image's data stays available after
        // this method returns.
        cdrImage.setStreamContainer(memoryStream);
        cdrImage.attachColorSpace(this.getMemoryManager(), false);
        // Any previously loaded content is disposed before it is replaced, so reloading a page
        // releases the old image.
        Disposable di = TypeHelper.tryCast(this.pages[index].getContent(), Disposable.class);
        if (di != null) {
            di.dispose();
        }
        this.pages[index].setContent(cdrImage);
    }
}
