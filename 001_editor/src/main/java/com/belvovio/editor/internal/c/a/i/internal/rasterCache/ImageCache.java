/*
 * Caches pixel data for a weakly held owner in per-region buffers of ints, longs or packed bytes,
 * and records row by row which horizontal spans have been written, so that reads copy back only
 * written pixels. Each public fill or write first picks a region key with getClipRect, then looks
 * up the region of the matching kind and bounds in the shared regions list. Writes create that
 * region on demand, while fills do nothing when it is absent. Writes copy caller data into the
 * region and call markDirty, and fills ask getDirtySpans which one-row rectangles to copy out.
 * Caller arrays are row-major, with a row length equal to the requested rectangle's width.
 */
package com.belvovio.editor.internal.c.a.i.internal.rasterCache;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IObjectWithBounds;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.c.a.i.PixelDataFormat;
import com.belvovio.editor.internal.c.a.i.RawDataSettings;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.arrays.BandKind;
import com.belvovio.editor.internal.c.a.i.internal.arrays.IntMemoryBuffer;
import com.belvovio.editor.internal.raster.buffers.IntArrayBuffer;
import com.belvovio.editor.internal.support.internal.IntKeyMap;
import com.belvovio.editor.internal.codec2.EncodedDataReader;
import com.belvovio.editor.internal.codec2.EncodedSettings;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Iterator;

/**
 Caches rectangular blocks of image data (ints, longs and raw bytes) for an owner object
 and tracks which parts of each block have been written.
 This class implementation is not safe in the cases of multiple writers/readers access.
 */
public class ImageCache {
    
    /**
     * Weak, so the cache does not by itself keep the owner reachable. get() returns null once the
     * owner has been collected, so fills and writes need the owner to still be reachable.
     */
    private final WeakReference<IObjectWithBounds> ownerRef;
    /**
     * Holds regions of every kind and is searched linearly. A region is added only after a failed
     * lookup, so there is at most one per kind and bounds, with pixel format as an extra key for
     * packed regions.
     */
    private final List<SpanTracker> regions;
    /**
     * Defaults to false, so every write is applied until setSkipRedundant(true) is called.
     */
    private boolean skipRedundant;
    
    /**
     * Candidate region keys, tried in order by getClipRect. The constructor always leaves this
     * non-null.
     */
    private Rectangle[] clipTiles;
    
    public ImageCache(IObjectWithBounds owner) {
        this.ownerRef = new WeakReference<IObjectWithBounds>(owner);
        this.regions = new List<SpanTracker>();
        // Only an owner that is an Image can supply an encoded size; any other owner goes straight
        // to the default tiles.
        Image img = ((owner) instanceof Image) ? (Image) (owner) : null;
        boolean imageLoaded = false;
        if (img != null) {
            imageLoaded = loadFromImage(img);
        }
        
        if (!imageLoaded) {
            // The fallback tiles are the bounds of a new IntRaster, PackedRaster and LongRaster,
            // in that order, and getClipRect tries them first to last.
            this.clipTiles = new Rectangle[]{new IntRaster().getBounds(), new PackedRaster().getBounds(), new LongRaster().getBounds()};
        }
    }
    
    /**
     Sets whether writes into regions that already hold cached data are skipped.
     */
    public void setSkipRedundant(boolean value) {
        // Read on every write, so a change affects only later writes and leaves already cached
        // data in place.
        this.skipRedundant = value;
    }
    
    /**
     Returns associated caching object.
     */
    public IObjectWithBounds getOwner() {
        return this.ownerRef.get();
    }
    
    /**
     Stores to buffer of integer type values from cache of ints. Doesn't modify cached values, that are not affected by ints.
     The size of ints parameter must be equal rect size.
     @param rect It describes rectangular block of data by bounds to read values.
     @param ints Array of values to store.
     */
    public void fillInts(Rectangle rect, int[] ints) {
        // The region key comes from getClipRect, not from rect; rect only selects which part of
        // that region is copied out. With isReserve false, a cache that was never written leaves
        // ints untouched, and otherwise only dirty spans are copied, so unwritten pixels keep
        // whatever the caller put there.
        IntRegion intRegion = findIntRegion(getClipRect(), false);
        if (intRegion != null) {
            intRegion.storeInts(rect, ints);
        }
    }
    
    /**
     Stores to buffer long type values from cache of longs. Doesn't modify cached values, that are not affected by longs.
     The size of longs parameter must be equal rect size.
     @param rect It describes rectangular block of data by bounds to read values.
     @param longs Array of values to store.
     */
    public void fillLongs(Rectangle rect, long[] longs) {
        // Only dirty spans inside rect are copied into longs, laid out with rect's width as the
        // row length. A missing region leaves longs unchanged.
        LongRegion longRegion = findLongRegion(getClipRect(), false);
        if (longRegion != null) {
            longRegion.fillLongs(rect, longs);
        }
    }
    
    /**
     Stores to buffer raw data of memory from cache. Doesn't modify cached values, that are not affected by raw.
     @param data Memory block to store.
     @param bounds Requested bounds of target data region.
     @param rawSettings Settings to describe data.
     */
    public void fillRaw(byte[] data, Rectangle bounds, RawDataSettings rawSettings) {
        // The region must match both the clip key and the pixel format from rawSettings, so data
        // written in one format is never read back as another. Rows in data are
        // rawSettings.getLineSize() bytes apart.
        PackedRegion packedRegion = findRawRegion(getClipRect(), rawSettings, false);
        if (packedRegion != null) {
            packedRegion.readRaw(data, bounds, rawSettings);
        }
    }
    
    /**
     Draws (writes) block of data from stream to rectangular region starts at rect position.
     Skipped when redundant writes are skipped and rect already holds cached data.
     Marks the written part of rect as cached.
     @param rect It describes rectangular block of data by bounds to read values.
     @param pixels Stream of values that draw into rectangle of cache by set value.
     */
    public final void writePixels(Rectangle rect, BandKind pixels) {
        // Passing true for isReserve guarantees a region, so intRegion is never null here.
        IntRegion intRegion = findIntRegion(getClipRect(), true);
        // With skipRedundant set, the whole write is dropped when even one pixel of rect is
        // already dirty. For example, rect 0,0,10,10 overlapping a single cached span [9,10) on
        // row 0 skips all 100 pixels.
        if (!(intRegion.intersectsDirty(rect)) || !this.skipRedundant) {
            intRegion.writeTo(rect, pixels);
        }
    }
    
    /**
     Draws (writes) block of data from buffer to rectangular region starts at rect position.
     Skipped when redundant writes are skipped and rect already holds cached data.
     Marks the written part of rect as cached.
     @param rect It describes rectangular block of data by bounds to read values.
     @param ints Array of values that draw into rectangle of cache by set value.
     */
    public final void writeInts(Rectangle rect, int[] ints) {
        IntRegion intRegion = findIntRegion(getClipRect(), true);
        if (!(intRegion.intersectsDirty(rect)) || !this.skipRedundant) {
            // Wrapping the array in an IntArrayBuffer lets it use the same writeTo path as
            // writePixels.
            intRegion.writeTo(rect, new IntArrayBuffer(ints));
        }
    }
    
    /**
     Draws (writes) block of data from buffer to cache starts at rect position.
     Skipped when redundant writes are skipped and rect already holds cached data.
     Marks the written part of rect as cached.
     @param rect It describes rectangular block of data by bounds to read values.
     @param longs Array of value that draw into rectangle of cache by set value.
     */
    public void writeLongs(Rectangle rect, long[] longs) {
        // Creates the long region on first write. readLongs takes longs as the source and the
        // region's array as the target, then marks the copied overlap dirty.
        LongRegion longRegion = findLongRegion(getClipRect(), true);
        if (!(longRegion.intersectsDirty(rect)) || !this.skipRedundant) {
            longRegion.readLongs(rect, longs);
        }
    }
    
    /**
     Draws (writes) block of data from memory to cache.
     Skipped when redundant writes are skipped and rect already holds cached data.
     Marks the written part of rect as cached.
     @param data Memory block of data to read.
     @param rect Requested bounds of target data region
     @param rawSettings Settings to describe data.
     */
    public void writeRaw(byte[] data, Rectangle rect, RawDataSettings rawSettings) {
        // A new pixel format gets its own packed region even when the bounds are the same.
        PackedRegion packedRegion = findRawRegion(getClipRect(), rawSettings, true);
        if (!(packedRegion.intersectsDirty(rect)) || !this.skipRedundant) {
            // The caller's rows are rawSettings.getLineSize() bytes apart, while the region keeps
            // its own stride derived from its width and bit depth.
            packedRegion.writeRaw(data, rawSettings.getLineSize(), rect);
        }
    }
    
    // #region Privates
    /**
     Uses the encoded size of the image as the clip tile, if it can be read.
     @param image Image from cache source
     @return true when a clip tile was set
     */
    private boolean loadFromImage(Image image) {
        // Returns false when the root data, its settings or a positive size is missing, leaving
        // clipTiles for the constructor to fill with the defaults.
        boolean result = false;
        Object root = EncodedDataReader.getRootData(image);
        if (root != null) {
            EncodedSettings settings = EncodedDataReader.parseSettings(root);
            if (settings != null) {
                int width = settings.getWidth();
                int height = settings.getHeight();
                if (width > 0 && height > 0) {
                    // The single tile starts at the origin, so getClipRect picks it only when the
                    // owner's bounds contain the whole encoded image.
                    Rectangle[] currentTile = new Rectangle[]{new Rectangle(0, 0, width, height)};
                    this.clipTiles = currentTile;
                    result = true;
                }
            }
        }
        
        return result;
    }
    
    private Rectangle getClipRect() {
        Rectangle rect = this.getOwner().getBounds();
        Rectangle rrect = rect.Clone();
        // The first tile lying entirely inside the owner's bounds wins. With bounds 0,0,200,100
        // and tile 0,0,100,100, the intersection equals the tile, so the tile becomes the key; if
        // no tile fits, the owner's bounds are used.
        for (Rectangle clip : this.clipTiles) {
            Rectangle overlay = Rectangle.intersect(rect, clip);
            // Equality means the clip lies fully inside rect; a tile only partly covered by the
            // owner is skipped.
            if (Rectangle.op_Equality(overlay, clip)) {
                clip.CloneTo(rrect);
                break;
            }
        }
        
        return rrect;
    }
    
    /**
     * Matching needs exactly equal bounds, so clip keys that differ by even one pixel use separate
     * regions.
     */
    private IntRegion findIntRegion(Rectangle rect, boolean isReserve) {
        IntRegion result = null;
        Iterator iterator = this.regions.iterator();
        try {
            while (iterator.hasNext()) {
                SpanTracker item = (SpanTracker) iterator.next();
                // Filters by kind, because int, long and packed regions share one list.
                if (TypeHelper.is(item, IntRegion.class)) {
                    IntRegion reg = (IntRegion) item;
                    if (Rectangle.op_Equality(reg.getBounds(), rect)) {
                        result = reg;
                        break;
                    }
                }
            }
        } finally {
            // Disposes the iterator only when it implements IDisposable, and does so even if the
            // scan throws.
            if (TypeHelper.isAssignable(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        
        // Only writers reserve. A new region starts with zeroed storage and no dirty spans.
        if (result == null && isReserve) {
            result = new IntRegion(rect);
            this.regions.addItem(result);
        }
        
        return result;
    }
    
    /**
     * Same search as findIntRegion, restricted to LongRegion entries.
     */
    private LongRegion findLongRegion(Rectangle rect, boolean isReserve) {
        LongRegion result = null;
        Iterator iterator = this.regions.iterator();
        try {
            while (iterator.hasNext()) {
                SpanTracker item = (SpanTracker) iterator.next();
                if (TypeHelper.is(item, LongRegion.class)) {
                    LongRegion reg = (LongRegion) item;
                    if (Rectangle.op_Equality(reg.getBounds(), rect)) {
                        result = reg;
                        break;
                    }
                }
            }
        } finally {
            if (TypeHelper.isAssignable(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        
        if (result == null && isReserve) {
            result = new LongRegion(rect);
            this.regions.addItem(result);
        }
        
        return result;
    }
    
    private PackedRegion findRawRegion(Rectangle rect, RawDataSettings rawDataSettings, boolean isReserve) {
        PackedRegion result = null;
        Iterator iterator = this.regions.iterator();
        try {
            while (iterator.hasNext()) {
                SpanTracker item = (SpanTracker) iterator.next();
                if (TypeHelper.is(item, PackedRegion.class)) {
                    PackedRegion reg = (PackedRegion) item;
                    // Both the pixel format and the bounds must match.
                    if (PixelDataFormat.op_Equality(reg.getFormat(), rawDataSettings.getPixelDataFormat()) && Rectangle.op_Equality(reg.getBounds(), rect)) {
                        result = reg;
                        break;
                    }
                }
            }
        } finally {
            if (TypeHelper.isAssignable(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        
        if (result == null && isReserve) {
            // The new region takes its format from the settings, which fixes its stride and buffer
            // size.
            result = new PackedRegion(rect, rawDataSettings.getPixelDataFormat());
            this.regions.addItem(result);
        }
        
        return result;
    }
    
    /**
     * Shared copy logic for regions backed by a plain Java array holding one element per pixel,
     * row-major over the region bounds.
     */
    private abstract static class CachedRegion extends SpanTracker {
        
        public CachedRegion(Rectangle bounds) {
            super(bounds);
        }
        
        protected void copyRegion(Rectangle rect, Object target, Object source) {
            // Only dirty spans are copied, each a one-row rectangle already clipped to rect, so
            // unwritten pixels of target stay as they are.
            List<Rectangle> regionsForCopy = this.getDirtySpans(rect);
            Iterator iterator = regionsForCopy.iterator();
            try {
                while (iterator.hasNext()) {
                    Rectangle region = (Rectangle) iterator.next();
                    // The source is laid out over the region bounds and the target over rect, so
                    // this reads from the cache into the caller's array.
                    copyRows(source, this.getBounds(), target, rect, region);
                }
            } finally {
                if (TypeHelper.isAssignable(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }
        
        protected void blitRegion(Rectangle rect, Object source, Object target) {
            // Parts of rect outside the region are dropped; an empty overlap copies nothing and
            // marks nothing.
            Rectangle totalRect = Rectangle.intersect(this.getBounds(), rect);
            if (totalRect.getWidth() > 0 && totalRect.getHeight() > 0) {
                // Here the source is laid out over rect and the target over the region bounds, the
                // reverse of copyRegion. The caller's data goes into the cache before the overlap
                // is marked dirty.
                copyRows(source, rect, target, this.getBounds(), totalRect);
                this.markDirty(totalRect);
            }
        }
        
        /**
         * Both buffers are row-major, with a row length equal to their rectangle's width. Example:
         * srcRect 0,0,10,10, targetRect 2,3,4,2 and totalRect 2,3,4,2 give srcOffset 3*10+2 = 32
         * and dstOffset 0. Each of the two rows copies 4 elements, then srcOffset advances by 10
         * and dstOffset by 4.
         */
        private static void copyRows(Object source, Rectangle srcRect, Object target, Rectangle targetRect, Rectangle totalRect) {
            int srcStride = srcRect.getWidth();
            int dstStride = targetRect.getWidth();
            int copyWidth = totalRect.getWidth();
            int srcOffset = (totalRect.getTop() - srcRect.getTop()) * srcRect.getWidth() + (totalRect.getLeft() - srcRect.getLeft());
            int dstOffset = (totalRect.getTop() - targetRect.getTop()) * targetRect.getWidth() + (totalRect.getLeft() - targetRect.getLeft());
            if (copyWidth > 0) {
                int bottom = totalRect.getBottom();
                for (int y = totalRect.getTop(); y < bottom; ++y) {
                    // System.arraycopy accepts any array type, so one routine serves both int and
                    // long regions. Mismatched primitive types make it throw ArrayStoreException.
                    System.arraycopy(source, srcOffset, target, dstOffset, copyWidth);
                    srcOffset += srcStride;
                    dstOffset += dstStride;
                }
            }
        }
    }
    
    private static class IntRegion extends CachedRegion {
        
        private final int[] values;
        
        public IntRegion(Rectangle bounds) {
            super(bounds);
            // One int per pixel of the bounds, all zero until written.
            this.values = new int[bounds.getWidth() * bounds.getHeight()];
        }
        
        public void storeInts(Rectangle rect, int[] values) {
            // The target is the caller's values and the source is the cache array.
            copyRegion(rect, values, this.values);
        }
        
        public final void writeTo(Rectangle rect, BandKind buffer) {
            // The cache array is wrapped in an IntArrayBuffer so that blitRows can copy between
            // two BandKind buffers with IntMemoryBuffer.copyElements.
            blitTo(rect.Clone(), buffer, new IntArrayBuffer(this.values));
        }
        
        private void blitTo(Rectangle rect, BandKind data, BandKind values) {
            Rectangle totalRect = Rectangle.intersect(this.getBounds(), rect);
            if (totalRect.getWidth() > 0 && totalRect.getHeight() > 0) {
                // data is laid out over rect and values over the region bounds; only the overlap
                // is copied and then marked dirty.
                blitRows(data, rect, values, this.getBounds(), totalRect);
                this.markDirty(totalRect);
            }
        }
        
        /**
         * Uses the same offset arithmetic as copyRows. totalRect is the source layout, rect is the
         * destination layout and totalRect1 is the part copied; offsets are in elements and
         * advance by each layout's width per row.
         */
        private static void blitRows(BandKind buf, Rectangle totalRect, BandKind values, Rectangle rect, Rectangle totalRect1) {
            int srcStride = totalRect.getWidth();
            int dstStride = rect.getWidth();
            int copyWidth = totalRect1.getWidth();
            int srcOffset = (totalRect1.getTop() - totalRect.getTop()) * totalRect.getWidth() + (totalRect1.getLeft() - totalRect.getLeft());
            int dstOffset = (totalRect1.getTop() - rect.getTop()) * rect.getWidth() + (totalRect1.getLeft() - rect.getLeft());
            if (copyWidth > 0) {
                int bottom = totalRect1.getBottom();
                for (int y = totalRect1.getTop(); y < bottom; ++y) {
                    IntMemoryBuffer.copyElements(buf, srcOffset, values, dstOffset, copyWidth);
                    srcOffset += srcStride;
                    dstOffset += dstStride;
                }
            }
        }
    }
    
    private static class LongRegion extends CachedRegion {
        
        private final long[] values;
        
        public LongRegion(Rectangle bounds) {
            super(bounds);
            // One long per pixel of the bounds.
            this.values = new long[bounds.getWidth() * bounds.getHeight()];
        }
        
        public void fillLongs(Rectangle rect, long[] values) {
            // Copies dirty spans from the cache into the caller's values.
            copyRegion(rect, values, this.values);
        }
        
        public void readLongs(Rectangle rect, long[] values) {
            // Copies the caller's values into the cache and marks the overlap dirty.
            blitRegion(rect, values, this.values);
        }
    }
    
    /**
     * Keeps pixels bit-packed in the given format, so its copy routine works in bits rather than
     * whole elements.
     */
    private static class PackedRegion extends SpanTracker {
        
        private final byte[] packed;
        private final PixelDataFormat format;
        private final int stride;
        
        public PackedRegion(Rectangle bounds, PixelDataFormat format) {
            super(bounds);
            this.format = format;
            // Each row is rounded up to whole bytes. Width 10 at 1 bit per pixel gives (10+7)/8 =
            // 2 bytes, and at 24 bits per pixel gives (240+7)/8 = 30.
            this.stride = (bounds.getWidth() * format.getBitsPerPixel() + 7) / 8;
            this.packed = new byte[bounds.getHeight() * stride];
        }
        
        public PixelDataFormat getFormat() {
            return format;
        }
        
        public void readRaw(byte[] buffer, Rectangle rect, RawDataSettings settings) {
            List<Rectangle> regionsForCopy = this.getDirtySpans(rect);
            Iterator iterator = regionsForCopy.iterator();
            try {
                while (iterator.hasNext()) {
                    Rectangle region = (Rectangle) iterator.next();
                    // The destination is the caller's buffer, laid out over rect with the
                    // settings' line size, and the source is the packed cache over the region
                    // bounds. Each dirty one-row span is copied separately.
                    copyPacked(buffer, settings.getLineSize(), rect, this.packed, this.stride, this.getBounds(), region, this.format);
                }
            } finally {
                if (TypeHelper.isAssignable(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }
        
        public void writeRaw(byte[] buffer, int stride, Rectangle rect) {
            Rectangle totalRect = Rectangle.intersect(this.getBounds(), rect);
            if (totalRect.getWidth() > 0 && totalRect.getHeight() > 0) {
                // Reverse direction: the packed cache is the destination and the caller's buffer
                // is the source, with the given stride, laid out over rect.
                copyPacked(this.packed, this.stride, this.getBounds(), buffer, stride, rect, totalRect, this.format);
                this.markDirty(totalRect);
            }
        }
        
        /**
         * Parameters come in three groups: destination buffer, stride and layout rect; then source
         * buffer, stride and layout rect; then the rectangle to copy. Byte positions are relative
         * to each layout rect, while xOffset uses the absolute left edge to decide whether the
         * first byte is partial.
         */
        private static void copyPacked(byte[] buf, int dstStride, Rectangle totalRect, byte[] srcBuf, int srcStride, Rectangle rect, Rectangle totalRect1, PixelDataFormat format) {
            int bpp = format.getBitsPerPixel();
            int xOffset = totalRect1.getLeft() * bpp;
            int copyWidth = totalRect1.getWidth() * bpp;
            // Byte column of the first copied pixel, rounded down. For example, a left offset of 3
            // at 4 bits per pixel is bit 12, which is byte 1.
            int dstX = (totalRect1.getLeft() - totalRect.getLeft()) * bpp / 8;
            int dstOffset = (totalRect1.getTop() - totalRect.getTop()) * dstStride + dstX;
            int srcX = (totalRect1.getLeft() - rect.getLeft()) * bpp / 8;
            int srcOffset = (totalRect1.getTop() - rect.getTop()) * srcStride + srcX;
            // copy each row to buffer
            for (int y = totalRect1.getTop(); y < totalRect1.getBottom(); ++y) {
                int src = srcOffset;
                int dst = dstOffset;
                int remain = copyWidth;
                
                // Bits gather in copy starting at bit 31 and are emitted from bits 24 to 31 one
                // byte at a time; copyOffset counts how many bits are pending.
                long copy = 0L;
                
                int copyOffset = 0;
                // When the row does not start on a byte boundary, the high xOffset%8 bits of the
                // existing destination byte are kept and the rest comes from the source byte.
                if ((xOffset % 8) != 0) {
                    byte dst1 = buf[dst];
                    byte mask = (byte) (~((1 << (8 - (xOffset % 8))) - 1));
                    copy = (long) ((srcBuf[src++] & (0xff & ~mask)) | (long) (dst1 & (0xff & mask)));
                    copyOffset = 8;
                    remain -= (8 - (xOffset % 8));
                }
                
                // Aligned example at 8 bits per pixel and width 3, so 24 bits: three source bytes
                // land at shifts 24, 16 and 8. The continue keeps gathering until remain reaches 0
                // with copyOffset 24, and the inner loop then writes all three bytes.
                while (remain > 0) {
                    copy = copy | (long) ((srcBuf[src++] & 0xff) << (24 - copyOffset));
                    remain -= 8;
                    copyOffset += 8;
                    // When the last source byte carries more bits than needed, copyOffset drops by
                    // the excess. Width 12 at 1 bit per pixel leaves remain at -4 and copyOffset
                    // at 12, so one whole byte is flushed and 4 bits stay pending.
                    if (remain < 0) {
                        copyOffset += remain;
                    }
                    
                    // Keeps collecting while at most three bytes are pending and bits remain, so
                    // the flush below runs only once the field holds more than 24 bits or the row
                    // is used up.
                    if ((copyOffset <= 24) && remain > 0) {
                        continue;
                    }
                    
                    // copy all integral (>= 8 bits) highest bytes of copy field to result
                    while (copyOffset >= 8) {
                        buf[dst++] = (byte) (0xff & (copy >> 24));
                        copy = (copy << 8);
                        copyOffset -= 8;
                    }
                }
                
                // A final partial byte merges the pending high copyOffset bits with the low bits
                // already in the destination, so pixels to the right of the copied area survive.
                // With 4 pending bits the reserved mask is 0x0F.
                if (copyOffset > 0) {
                    int reservedMask = (1 << (8 - copyOffset)) - 1;
                    buf[dst] = (byte) ((copy >> 24) & ~reservedMask | (byte) ((0xff & buf[dst]) & reservedMask) & 0xffL);
                }
                
                // Each offset advances by its own stride, because the caller's line size need not
                // equal the region's stride.
                dstOffset += dstStride;
                srcOffset += srcStride;
            }
        }
    }
    
    /**
     * Records which pixels of a rectangular area have been written, row by row. A row either has
     * no entry (nothing written), is marked full, or holds an array of [left, right) column pairs
     * in absolute coordinates. markDirty searches that array with Arrays.binarySearch, so it
     * relies on ascending order.
     */
    private abstract static class SpanTracker {
        
        private final Rectangle bounds;
        
        /**
         * Keyed by absolute row y; rows never written have no entry.
         */
        private final IntKeyMap<RowSpan> rowSpans;
        /**
         * Starts empty and becomes a copy of bounds only when a single markDirty call covers
         * exactly the bounds. After that, all per-row bookkeeping is bypassed.
         */
        private final Rectangle dirtyRect;
        
        protected SpanTracker(Rectangle bounds) {
            this.bounds = new Rectangle();
            this.rowSpans = new IntKeyMap<RowSpan>();
            this.dirtyRect = Rectangle.getEmpty();
            // The bounds are written into a fresh Rectangle owned by this tracker.
            bounds.CloneTo(this.bounds);
        }
        
        public Rectangle getBounds() {
            return this.bounds;
        }
        
        public boolean intersectsDirty(Rectangle rect) {
            List<Rectangle> dirty = this.getDirtySpans(rect);
            // True if any written pixel lies in rect; an empty or disjoint rect gives false.
            boolean hasDirty = !(dirty.isEmpty());
            return hasDirty;
        }
        
        protected void markDirty(Rectangle rect) {
            // Once the whole region is dirty, further marks change nothing.
            if (Rectangle.op_Inequality(this.dirtyRect, this.bounds)) {
                if (Rectangle.op_Equality(rect, this.bounds)) {
                    this.bounds.CloneTo(this.dirtyRect);
                } else {
                    // A rect spanning the full region width marks each of its rows full, with no
                    // span arithmetic.
                    boolean isFull = (rect.getLeft() == this.bounds.getLeft()) && (rect.getRight() == this.bounds.getRight());
                    int left = rect.getLeft();
                    int right = rect.getRight();
                    for (int y = rect.getTop(); y < rect.getBottom(); ++y) {
                        RowSpan preSpan = new RowSpan();
                        // The existing row state is copied, so the stored entry is replaced rather
                        // than edited in place.
                        if (this.rowSpans.containsKey(y)) {
                            this.rowSpans.get(y).copyInto(preSpan);
                        }
                        
                        if (isFull) {
                            preSpan.full = true;
                            preSpan.spans = null;
                        } else if (!preSpan.full) {
                            int[] ints = preSpan.spans;
                            if (ints == null) {
                                ints = new int[]{left, right};
                            } else {
                                // These are the insertion points of the new edges among the
                                // existing boundaries. An even index falls outside every span and
                                // an odd index falls inside one.
                                int idxLeft = Arrays.binarySearch(ints, left);
                                int idxRight = Arrays.binarySearch(ints, right);
                                if (idxLeft < 0) {
                                    idxLeft = ~idxLeft;
                                }
                                if (idxRight < 0) {
                                    idxRight = ~idxRight;
                                }
                                
                                // idxRight points to outside disjoint part
                                // idxLeft points to include disjoint part
                                int cutNl = idxLeft;
                                int cutNr = idxRight;
                                
                                // merge right
                                if (cutNr < ints.length && (cutNr % 2) == 0) {
                                    if (ints[cutNr] == right) {
                                        ++cutNr;
                                    } else if (cutNr > 0) {
                                        --cutNr;
                                    }
                                }
                                
                                // merge left
                                if (cutNl < ints.length && (cutNl % 2) != 0 && cutNl > 0) {
                                    --cutNl;
                                }
                                
                                int nRight = right;
                                if (cutNr > 0 && cutNr < ints.length) {
                                    nRight = MathUtils.max(ints[cutNr], right);
                                }
                                
                                int nLeft = left;
                                if (cutNl < ints.length) {
                                    nLeft = MathUtils.min(ints[cutNl], left);
                                }
                                
                                int headCount = 0;
                                if (cutNl > 0) {
                                    headCount = cutNl;
                                }
                                
                                int tailCount = 0;
                                if (cutNr < (ints.length - 2)) {
                                    tailCount = ints.length - cutNr - 1;
                                } else if (cutNr == 0) {
                                    tailCount = ints.length;
                                }
                                
                                // Worked cases with bounds 0..100. ints [0,10] marked [20,30]
                                // keeps head [0,10] with no tail and yields [0,10,20,30]. ints
                                // [0,10] marked [5,15] moves cutNl to 0, keeps no head or tail,
                                // and yields [0,15]. ints [20,30] marked [0,10] keeps the tail and
                                // yields [0,10,20,30].
                                int[] resultSpans = new int[headCount + tailCount + 2];
                                if (headCount > 0) {
                                    System.arraycopy(ints, 0, resultSpans, 0, headCount);
                                }
                                
                                if (tailCount > 0) {
                                    System.arraycopy(ints, ints.length - tailCount, resultSpans, resultSpans.length - tailCount, tailCount);
                                }
                                
                                resultSpans[headCount] = nLeft;
                                resultSpans[headCount + 1] = nRight;
                                ints = resultSpans;
                                // A single span covering the full bounds width turns the row into
                                // a full row with no array.
                                if (ints.length == 2) {
                                    if (ints[0] == this.bounds.getLeft() && ints[1] == this.bounds.getRight()) {
                                        ints = null;
                                        preSpan.full = true;
                                    }
                                }
                            }
                            
                            preSpan.spans = ints;
                        }
                        
                        // Stores a copy, which shares the spans array by reference.
                        this.rowSpans.put(y, preSpan.copy());
                    }
                }
            }
        }
        
        /**
         * Returns one-row rectangles in absolute coordinates, clipped to rect; a fully dirty
         * region returns the single overlap rectangle instead. The list is empty when rect misses
         * the bounds or nothing in it has been written.
         */
        protected List<Rectangle> getDirtySpans(Rectangle rect) {
            List<Rectangle> result = new List<Rectangle>();
            Rectangle totalRect = Rectangle.intersect(rect, this.bounds);
            if (totalRect.getWidth() > 0 && totalRect.getHeight() > 0) {
                if (Rectangle.op_Equality(this.dirtyRect, this.bounds)) {
                    result.addItem(totalRect);
                } else {
                    int left = totalRect.getLeft();
                    int right = totalRect.getRight();
                    int top = totalRect.getTop();
                    int bottom = totalRect.getBottom();
                    int width = right - left;
                    for (int y = top; y < bottom; ++y) {
                        // Rows without an entry were never written and add nothing.
                        if (this.rowSpans.containsKey(y)) {
                            RowSpan span = this.rowSpans.get(y);
                            if (span.full) {
                                // A full row yields one rectangle spanning the overlap's width.
                                Rectangle lineRect = new Rectangle(left, y, width, 1);
                                Rectangle recvRect = Rectangle.intersect(lineRect, rect);
                                if (recvRect.getWidth() > 0 && recvRect.getHeight() > 0) {
                                    result.addItem(recvRect);
                                }
                            } else {
                                int[] spans = span.spans;
                                for (int n = 0; n < spans.length / 2; ++n) {
                                    // Pairs are read two at a time as left and right edges. Each
                                    // span is clipped to rect, so spans outside it are dropped.
                                    Rectangle spanLine = Rectangle.fromLeftTopRightBottom(spans[n * 2], y, spans[n * 2 + 1], y + 1);
                                    Rectangle spanRect = Rectangle.intersect(spanLine, rect);
                                    if (spanRect.getWidth() > 0 && spanRect.getHeight() > 0) {
                                        result.addItem(spanRect);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            
            return result;
        }
        
        /**
         * Per-row state. full takes precedence over spans, and spans is null for full rows.
         */
        private static class RowSpan extends CloneableBase {
            
            private boolean full;
            private int[] spans;
            
            /**
             * Shallow: the spans array reference is shared, not duplicated.
             */
            public void copyInto(RowSpan other) {
                other.full = this.full;
                other.spans = this.spans;
            }
            
            public RowSpan copy() {
                RowSpan result = new RowSpan();
                this.copyInto(result);
                return result;
            }
            
            private boolean matchesSpans(RowSpan other) {
                // Whether the two spans arrays count as equal is left to ReferenceHelper.areEqual.
                return (other.full == this.full) && ReferenceHelper.areEqual(other.spans, this.spans);
            }
            
            @Override
            public boolean equals(Object obj) {
                if (this == obj)
                    return true;
                if (!((obj) instanceof RowSpan))
                    return false;
                
                return matchesSpans((RowSpan) (obj));
            }
            
            public static boolean equalSpans(RowSpan span1, RowSpan span2) {
                // Delegates to span1.equals, so span1 must be non-null.
                return span1.equals(span2);
            }
            
            @Override
            public int hashCode() {
                // Full and partial rows start from different high bytes; partial rows also mix in
                // Arrays.hashCode of the span contents.
                return (this.full ? 0xFE000000 : 0xFF000000) ^ (this.spans != null ? Arrays.hashCode(this.spans) : 0);
            }
            
            @Override
            public Object Clone() {
                // Clone and CloneTo reuse copy and copyInto, so they are shallow too.
                return copy();
            }
            
            @Override
            public void CloneTo(Object o) {
                copyInto((RowSpan)(o));
            }
        }
    }
    // #endregion
}
