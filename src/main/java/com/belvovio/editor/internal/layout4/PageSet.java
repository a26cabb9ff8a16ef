/*
 * Describes which pages to select, wrapping either a list of page indexes or page ranges with a
 * mode in an IntSequenceSource that the layout code reads through getSelection.
 */
package com.belvovio.editor.internal.layout4;

public final class PageSet {
    private IntSequenceSource selection;

    /**
     * All, even and odd share one range from 0 to Integer.MAX_VALUE and differ only in the mode
     * passed to PageRangeFilter.
     */
    public static PageSet getAll() {
        return new PageSet(0, new PageRange[]{new PageRange(0, 2147483647)});
    }

    public static PageSet getEven() {
        return new PageSet(1, new PageRange[]{new PageRange(0, 2147483647)});
    }

    public static PageSet getOdd() {
        return new PageSet(2, new PageRange[]{new PageRange(0, 2147483647)});
    }

    public PageSet(int page) {
        selection = new IndexPageSelection(page);
    }

    public PageSet(int... ints) {
        selection = new IndexPageSelection(ints);
    }

    /**
     * Public range constructor always uses mode 0.
     */
    public PageSet(PageRange... pageRanges) {
        this(0, pageRanges);
    }

    private PageSet(int mode, PageRange... pageRanges) {
        selection = new PageRangeFilter(mode, pageRanges);
    }

    final IntSequenceSource getSelection() {
        return selection;
    }
}
