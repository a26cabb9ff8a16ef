package com.belvovio.editor.internal.shapes;

/**
 * Contains parameters provided to {@link IPageSavingCallback} when a page ends saving.
 */
public class PageEndSavingArgs extends PageSavingArgs {
    /**
     * Defaults to true, so saving continues unless the callback clears it. False ends output after
     * the current page.
     */
    private boolean morePages = true;

    PageEndSavingArgs(int pageIndex, int pageCount) {
        super(pageIndex, pageCount);
    }

    /**
     * Indicates whether there are more pages.
     * You can use this property to stop the document saving at a specific page.
     */
    public boolean hasMorePages() {
        return this.morePages;
    }

    /**
     * Indicates whether there are more pages.
     * You can use this property to stop the document saving at a specific page.
     */
    public void setHasMorePages(boolean morePages) {
        this.morePages = morePages;
    }
}
