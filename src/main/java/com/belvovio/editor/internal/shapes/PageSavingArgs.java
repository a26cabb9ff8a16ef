package com.belvovio.editor.internal.shapes;

/**
 * Base class contains parameters provided to {@link IPageSavingCallback} methods.
 */
public class PageSavingArgs {
    private int pageIndex;

    private int pageCount;

    /**
     * Set once at construction. There are no setters, so callbacks can only read these values.
     */
    PageSavingArgs(int pageIndex, int pageCount) {
        this.pageIndex = pageIndex;
        this.pageCount = pageCount;
    }

    /**
     * The index of the page being processed.
     */
    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * The total number of pages.
     */
    public int getPageCount() {
        return pageCount;
    }
}
