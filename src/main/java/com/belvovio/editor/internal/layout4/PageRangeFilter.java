/*
 * Integer sequence source over a parity and a fixed set of page ranges; valuesOf returns a
 * ParityPageIterator over them, starting at the given value.
 */
package com.belvovio.editor.internal.layout4;

final class PageRangeFilter
extends IntSequenceSource {
    private int parity = 0;
    private PageRange[] ranges;

    PageRangeFilter(int parity, PageRange ... ranges) {
        this.parity = parity;
        this.ranges = PageRangeFilter.copyRanges(ranges);
    }

    /**
     * Builds a new array with the same elements, so later writes to the caller's array do not
     * reach this filter.
     */
    private static PageRange[] copyRanges(PageRange[] source) {
        PageRange[] copy = new PageRange[source.length];
        int idx = 0;
        while (idx < source.length) {
            copy[idx] = source[idx];
            ++idx;
        }
        return copy;
    }

    @Override
    public final IteratorBase valuesOf(int start) {
        return new ParityPageIterator(this.parity, this.ranges, start);
    }
}
