/*
 * Builds a PageSelection from page indexes, one or more page ranges, or a single page index, each
 * optionally limited to a Rectangle2 region, by forwarding to the matching base constructor.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tiff3;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PageRange;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public class PageRangeSelection extends PageSelection {
    public PageRangeSelection() {
    }

    public PageRangeSelection(int[] pageIndexes) {
        super(pageIndexes);
    }

    public PageRangeSelection(int[] pageIndexes, Rectangle2 region) {
        super(pageIndexes, region);
    }

    public PageRangeSelection(PageRange range) {
        super(range);
    }

    public PageRangeSelection(PageRange range, Rectangle2 region) {
        super(range, region);
    }

    public PageRangeSelection(PageRange[] ranges) {
        super(ranges);
    }

    public PageRangeSelection(PageRange[] pageRanges, Rectangle2 region) {
        super(pageRanges, region);
    }

    public PageRangeSelection(int pageIndex) {
        super(pageIndex);
    }

    public PageRangeSelection(int pageIndex, Rectangle2 region) {
        super(pageIndex, region);
    }

    /**
     * Empty override, so a mode change triggers no extra work in this class.
     */
    @Override
    protected void onModeChanged(int newMode) {
    }
}
