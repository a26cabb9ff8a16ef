/*
 * Splits a long-indexed sequence into fixed-length pages and hands them to a BufferCache made by
 * BufferCacheFactory for the element type; typed subclasses reach single elements through the
 * public cache and pageLength. Bulk copies cut each side into per-page segments with
 * RangeIterator, pair them into equal-length pieces with PairIterator, and copy each piece while
 * holding both raw arrays' monitors. The pages array is shared with the cache, so resize must pass
 * any replacement back to it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paging;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.config.Settings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.swap.BufferCache;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.swap.BufferCacheFactory;
import com.belvovio.editor.internal.bundled.lib.runtime.internal.threading.ElementSize;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterator2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.GarbageCollector;
import com.belvovio.editor.internal.imaging.internal.segments.ArraySegment;
import com.belvovio.editor.internal.imaging.internal.segments.CachedArrayRef;
import com.belvovio.editor.internal.imaging.internal.segments.DirectArraySegment;
import com.belvovio.editor.internal.imaging.internal.segments.LazyArraySegment;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.segments.SegmentPair;
import com.belvovio.editor.internal.imaging.internal.segments.WrappedArraySegment;

import java.util.Arrays;
import java.util.Iterator;

public class PagedArray<T> implements Disposable {
    public final BufferCache cache;
    /**
     * Items per page, fixed at construction; it is 0 when the array was created with size 0.
     */
    public final int pageLength;

    private Page2[] pages;
    private long length;

    public PagedArray(long arraySize, Settings settings, Class<?> valueType, Object defaultValue) {
        if (arraySize < 0)
            throw new ArgumentOutOfRangeException("arraySize", "array size is less than zero.");

        if (settings == null)
            settings = Settings.createDefault();

        int elementInMemory = ElementSize.sizeOf(valueType);
        // Each page must fit at least one element.
        if (settings.getBufferSize() < elementInMemory)
            throw new ArgumentOutOfRangeException("MaxBufferSize", "Maximum buffer size is less than item size.");

        this.length = arraySize;

        // Rounded down, then capped at the array length: a 4096-byte buffer of 4-byte elements
        // gives 1024 items, but a 10-item array gets pages of 10.
        int itemPerBuffer = settings.getBufferSize() / elementInMemory;
        if (itemPerBuffer > this.length)
            itemPerBuffer = (int) this.length;

        pageLength = itemPerBuffer;


        // Page count rounds up so a partial last page is included.
        int pageCount = arraySize == 0 || pageLength == 0 ? 0 : (int) (arraySize / pageLength + ExtendedMath.signum(arraySize % pageLength));
        // For 2500 items and pageLength 1024 the count is 2 + signum(452) = 3.
        pages = new Page2[pageCount];
        for (int i = 0; i < pageCount; i++) {
            pages[i] = new Page2();
        }

        cache = BufferCacheFactory.create(valueType, settings, pages, pageLength);
        cache.setValue(defaultValue);
    }

    public final long getLength() {
        return this.length;
    }

    public final Object getDefaultValue() {
        return cache.getValue();
    }

    /**
     * Growing appends fresh empty pages; shrinking truncates the pages array, dropping trailing
     * pages. length changes even when the page count stays the same, and then the cache is not
     * told.
     */
    public final void resize(long newSize) {
        length = newSize;

        // Rounds up like the constructor: sizes 2048 and 2049 give 2 and 3 pages at pageLength
        // 1024.
        long newCount = newSize / pageLength + ExtendedMath.signum(newSize % pageLength);
        if (newCount == pages.length) {
            return;
        }

        int oldLength = pages.length;
        pages = Arrays.copyOf(pages, (int) newCount);
        for (int i = oldLength; i < newCount; i++)
            pages[i] = new Page2();

        // The cache got the old array at construction, so the replacement is handed to it here.
        cache.setBuffers(pages);
    }

    /**
     * Resets the cache, then drops the data and clears the loaded flag of every page; a garbage
     * collection is requested only when the cache reports no modification.
     */
    public final void clear() {
        cache.reset();
        for (Page2 page : pages) {
            page.setData(null);
            page.setLoaded(false);
        }

        if (!cache.isModified())
            GarbageCollector.collect();
    }

    /**
     * Returns page and offset through one-element arrays used as out parameters; RangeIterator
     * uses it to locate a range's start.
     */
    final void splitIndex(long itemIndex, int[] pageIndex, int[] itemOffset) {
        pageIndex[0] = (int) (itemIndex / pageLength);
        itemOffset[0] = (int) (itemIndex % pageLength);
    }

    void checkIndex(long index) {
        if (index < 0 || index >= length)
            throw new ArgumentOutOfRangeException("itemIndex", "item index is out of range.");
    }

    /**
     * Source segments are built with stable set and destination segments without it, then copied
     * piece by piece in copyRanges.
     */
    public static void copy(PagedArray<?> sourceBuffer, long sourceIndex, PagedArray<?> destinationBuffer, long destinationIndex, long length) {
        Iterable<ArraySegment> sourceRange = sourceBuffer.getRanges(sourceIndex, length, true);
        Iterable<ArraySegment> destinationRange = destinationBuffer.getRanges(destinationIndex, length, false);

        copyRanges(sourceRange, destinationRange);
    }

    /**
     * This array is the source: length items from index are copied into buffer starting at offset.
     */
    public final void copyFrom(long index, Object buffer, long offset, long length) {
        Iterable<ArraySegment> source = getRanges(index, length, true);
        Iterable<ArraySegment> destination = singleRange(buffer, offset, length);

        copyRanges(source, destination);
    }

    /**
     * This array is the destination: length items of buffer from offset are copied in starting at
     * index.
     */
    public final void copyTo(long index, Object buffer, long offset, long length) {
        Iterable<ArraySegment> source = singleRange(buffer, offset, length);
        Iterable<ArraySegment> destination = getRanges(index, length, false);

        copyRanges(source, destination);
    }

    /**
     * Each call returns a new RangeIterator positioned at index, so the sequence can be walked
     * independently.
     */
    public final Iterable<ArraySegment> getRanges(long index, long length, boolean stable) {
        return new RangeIterator(this, index, length, stable);
    }

    /**
     * The source raw array is locked before the destination's, and offsets and lengths are
     * narrowed to int for ArrayUtils.copy. The finally block runs dispose, when the iterator
     * supports it, even if a copy throws.
     */
    private static void copyRanges(Iterable<ArraySegment> source, Iterable<ArraySegment> destination) {
        Iterator<SegmentPair> iterator = new PairIterator(source, destination).iterator();
        try {

            while (iterator.hasNext()) {
                SegmentPair range = iterator.next();

                synchronized (range.first.getRawArray()) {
                    synchronized (range.second.getRawArray()) {
                        ArrayUtils.copy(range.first.getArray(), (int) range.first.startIndex, range.second.getArray(), (int) range.second.startIndex, (int) range.length);
                    }
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }
    }

    private static Iterable<ArraySegment> singleRange(Object buffer, long offset, long length) {
        ObjectList list = new ObjectList();
        list.add(new WrappedArraySegment(buffer, offset, length));
        return (Iterable<ArraySegment>) list;
    }

    /**
     * Disposes the cache first, then releases each page's data; the loaded flags are left as they
     * are.
     */
    @Override
    public final void dispose() {
        cache.dispose();

        for (Page2 page : pages) {
            page.setData(null);
        }
    }

    /**
     * Merges two segment sequences with different boundaries into pairs of equal length: each step
     * pairs the heads of the current segments at the shorter remaining length and skips both past
     * it, fetching the next segment on a side that is used up. Iteration ends as soon as either
     * side has nothing left.
     */
    private static class PairIterator implements Iterator2, Iterable<SegmentPair> {
        private final Iterator2<ArraySegment> firstIterator;
        private final Iterator2<ArraySegment> secondIterator;

        /**
         * Null until the first hasNext, which then fetches the first segment from each side; reset
         * nulls it again.
         */
        private SegmentPair current;
        private boolean finished = false;
        private ArraySegment firstRange;
        private ArraySegment secondRange;

        public PairIterator(Iterable<ArraySegment> first, Iterable<ArraySegment> second) {
            this.firstIterator = first.iterator();
            this.secondIterator = second.iterator();
        }

        public final SegmentPair current() {
            if (finished)
                throw new java.util.NoSuchElementException();

            return current;
        }

        @Override
        public Iterator2<SegmentPair> iterator() {
            return this;
        }

        /**
         * next only returns the pair built here, so hasNext must be called once before each next;
         * calling it twice skips a pair.
         */
        @Override
        public final boolean hasNext() {
            if (current == null) {
                if (!firstIterator.hasNext() || !secondIterator.hasNext()) {
                    finished = true;
                    return false;
                }

                firstRange = firstIterator.next();
                secondRange = secondIterator.next();
            }

            if (firstRange != null && secondRange != null) {
                if (firstRange.segmentLength <= 0) {
                    if (!firstIterator.hasNext()) {
                        firstRange = null;

                        finished = true;
                        return false;
                    }

                    firstRange = firstIterator.next();
                }

                if (secondRange.segmentLength <= 0) {
                    if (!secondIterator.hasNext()) {
                        secondRange = null;

                        finished = true;
                        return false;
                    }

                    secondRange = secondIterator.next();
                }

                // Example: source pieces 24 and 1024 against one destination piece of 100 give a
                // pair of 24, then, after the empty source piece is replaced, a pair of 76; the
                // destination then ends with 948 source items unused.
                long length = ExtendedMath.min(firstRange.segmentLength, secondRange.segmentLength);

                current = new SegmentPair(firstRange.take(length), secondRange.take(length), length);
                firstRange = firstRange.skip(length);
                secondRange = secondRange.skip(length);
                return true;
            }

            finished = true;
            return false;
        }

        @Override
        public final void reset() {
            firstIterator.reset();
            secondIterator.reset();
            current = null;
        }

        @Override
        public final void dispose() {
            firstIterator.dispose();
            secondIterator.dispose();
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Object next() {
            return current();
        }
    }

    /**
     * Cuts a range of a paged array into segments that stay within one page: the first starts at
     * the range's offset in its start page, later ones at offset 0. With pageLength 1024, index
     * 1000 and length 100 give 24 items on page 0 and 76 on page 1.
     */
    private static class RangeIterator implements Iterator2, Iterable<ArraySegment> {
        private final CachedArrayRef source;
        private final long totalLength;
        private final boolean forward;
        private ArraySegment currentRange;
        /**
         * Fixed start of the range; pageIndex and pageOffset are the moving cursor, which reset
         * restores from these.
         */
        private int startPage = 0;
        private int pageIndex;
        private int startOffset = 0;
        private int pageOffset;
        private long remaining;

        public RangeIterator(PagedArray<?> source0, long index, long length, boolean stable) {
            int[] pageIndex = new int[]{startPage};
            int[] pageOffset = new int[]{startOffset};
            source0.splitIndex(index, pageIndex, pageOffset);
            startPage = pageIndex[0];
            startOffset = pageOffset[0];


            totalLength = length;
            forward = stable;
            source = new CachedArrayRef(source0);
            reset();
        }

        public final ArraySegment current() {
            if (currentRange == null)
                throw new java.util.NoSuchElementException();

            return currentRange;
        }

        @Override
        public final Iterator2<ArraySegment> iterator() {
            return this;
        }

        @Override
        public final boolean hasNext() {
            if (remaining <= 0) {
                currentRange = null;
                return false;
            }

            // The segment stops at the end of the page or of the range, whichever comes first.
            long chunkLength = (int) ExtendedMath.min(remaining, ((long) source.source.pageLength) - pageOffset);
            if (forward) {
                currentRange = new LazyArraySegment(source, pageIndex, pageOffset, chunkLength);
            } else {
                currentRange = new DirectArraySegment(source, pageIndex, pageOffset, chunkLength);
            }

            pageIndex += 1;
            pageOffset = 0;
            remaining -= chunkLength;
            return true;
        }

        @Override
        public final void reset() {
            remaining = totalLength;
            pageIndex = startPage;
            pageOffset = startOffset;
            currentRange = null;
        }

        @Override
        public final void dispose() {
        }

        @Override
        public void remove() {
            throw new java.lang.UnsupportedOperationException();
        }

        @Override
        public Object next() {
            return current();
        }
    }
}
