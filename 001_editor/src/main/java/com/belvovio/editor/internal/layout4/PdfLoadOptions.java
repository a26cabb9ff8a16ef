package com.belvovio.editor.internal.layout4;

/**
 * Specifies conversion options of PDF.
 *
 */
public class PdfLoadOptions extends LoadOptions
{
	/**
     * Index of a page to start retrieving.
     *
     * @return Index of a page to start retrieving.
     */
    public int getPageIndex()
    {
        return this.pageIndex;
    }
    /**
     * Index of a page to start retrieving.
     *
     * @param value Index of a page to start retrieving.
     */
    public void setPageIndex(int value)
    {
        this.pageIndex = value;
    }
    /**
     * Defaults to 0. No range check, so negative values are stored as given.
     */
    private int pageIndex;

    /**
     * Page count to retrieving.
     *
     * @return Page count to retrieving.
     */
    public int getPageCount()
    {
        return this.pageCount;
    }
    /**
     * Page count to retrieving.
     *
     * @param value Page count to retrieving.
     */
    public void setPageCount(int value)
    {
        this.pageCount = value;
    }
    /**
     * Integer.MAX_VALUE by default, so the count is effectively unlimited. Adding it to pageIndex
     * overflows int unless guarded.
     */
    private int pageCount =Integer.MAX_VALUE;

    /**
     * If set to {@code true} , images from PDF won't be imported.
     *
     * @return If set to {@code true} , images from PDF won't be imported.
     */
    public boolean getSkipPdfImages()
    {
        return this.skipPdfImages;
    }
    /**
     * If set to {@code true} , images from PDF won't be imported.
     *
     * @param value If set to {@code true} , images from PDF won't be imported.
     */
    public void setSkipPdfImages(boolean value)
    {
        this.skipPdfImages = value;
    }
    /**
     * False by default, so images are imported unless this is set.
     */
    private boolean skipPdfImages;
}
