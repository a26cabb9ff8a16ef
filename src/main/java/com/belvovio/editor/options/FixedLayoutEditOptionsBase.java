package com.belvovio.editor.options;

/**
 * Represents fixed layout document editing options.
 */
public abstract class FixedLayoutEditOptionsBase implements IEditOptions {
    /**
     * The field starts as a private clone so that setPages, which copies into this object, never
     * overwrites the shared static AllPages.
     */
    private PageRange pages = PageRange.AllPages.Clone();

    /**
     * Specifies the category of pages in pdf Document.
     */
    public final PageRange getPages() {
        return pages;
    }

    public final void setPages(PageRange value) {
        // Copies the bounds into the existing object instead of keeping the caller's instance. A
        // null argument throws NullPointerException.
        value.CloneTo(pages);
    }

    private boolean skipImages;

    /**
     * Skips exporting images from a document if true.
     */
    public final boolean getSkipImages() {
        // Defaults to false: images are exported unless this is set.
        return skipImages;
    }

    public final void setSkipImages(boolean value) {
        skipImages = value;
    }

    private boolean enablePagination;

    /**
     * if <b>true</b>, a page break marker will be inserted at the end of a page.
     */
    public final boolean getEnablePagination() {
        return enablePagination;
    }

    public final void setEnablePagination(boolean value) {
        enablePagination = value;
    }
}
