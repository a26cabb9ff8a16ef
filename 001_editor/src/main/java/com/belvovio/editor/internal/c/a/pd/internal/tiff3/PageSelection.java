package com.belvovio.editor.internal.c.a.pd.internal.tiff3;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PageRange;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.Enumerable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections.IntSet;
import com.belvovio.editor.internal.c.a.pd.internal.intrange.IntRange2;

/**
 * The class represents a selection of pages on a document or in the instance
 */
public class PageSelection
{
    private boolean modified = false;
    private PageOptions[] timeIntervals;
    private String[] pageNames;
    private int[] pageIndexes;
    private String[] pageTitles;
    private IntRange2 range;
    /**
     * Final: setEmptyRegion copies into this instance instead of replacing it, so a reference
     * taken from getEmptyRegion stays current.
     */
    private final Rectangle2 emptyRegion = Rectangle2.getEmpty();
    private int mode = PageMode.ALL_PAGES;

    /**
     * Creates a selection of all the pages
     */
    public PageSelection()
    {
        this.setMode(PageMode.ALL_PAGES);
    }

    /**
     * Creates a selection of a single page
     * @param pageIndex Page index to select
     */
    public PageSelection(int pageIndex)
    {

        // Only the indexes are set; the mode keeps its initial ALL_PAGES value.
        this.setPageIndexes(new int[] { pageIndex });
    }

    /**
     * Creates a selection of a single page
     * @param pageIndex Page index to select
     * @param emptyRegion The resulting region of zero page index
     */
    public PageSelection(int pageIndex, Rectangle2 emptyRegion)
    {

        this.setPageIndexes(new int[] { pageIndex });
        this.setEmptyRegion(emptyRegion);
    }

    /**
     * Creates a selection of pages with given indexes
     * @param pageIndexes Array of indexes of pages to select
     */
    public PageSelection(int[] pageIndexes)
    {

        // Indexes must be set before the mode: validateMode for PAGES throws if pageIndexes is
        // null or empty.
        this.setPageIndexes(pageIndexes);
        this.setMode(PageMode.PAGES);
    }

    /**
     * Creates a selection of pages with given indexes
     * @param pageIndexes Array of indexes of pages to select
     * @param emptyRegion The resulting region of zero page index
     */
    public PageSelection(int[] pageIndexes, Rectangle2 emptyRegion)
    {

        this.setPageIndexes(pageIndexes);
        this.setEmptyRegion(emptyRegion);
        this.setMode(PageMode.PAGES);
    }

    /**
     * Creates a page selection of pages with the given names
     * @param pageTitles  An array of names of pages to select
     */
    public PageSelection(String[] pageTitles)
    {

        // Titles are assigned before setMode because TITLES mode requires a non-empty array; null
        // or empty titles throw.
        this.pageTitles = pageTitles;
        this.setMode(PageMode.TITLES);
    }

    /**
     * Creates a page selection of pages with the given names
     * @param pageTitles  An array of names of pages to select
     * @param emptyRegion The resulting region of zero page index
     */
    public PageSelection(String[] pageTitles, Rectangle2 emptyRegion)
    {

        this.pageTitles = pageTitles;
        this.setEmptyRegion(emptyRegion);
        this.setMode(PageMode.TITLES);
    }

    /**
     * Create a page selection from a range of pages
     * @param range    The page range to select
     */
    public PageSelection(PageRange range)
    {

        // setRanges fills pageIndexes first, which lets the PAGES mode check pass.
        this.setRanges(new PageRange[] { range });
        this.setMode(PageMode.PAGES);
    }

    /**
     * Create a page selection from a range of pages
     * @param range    The page range to select
     * @param emptyRegion The resulting region of zero page index
     */
    public PageSelection(PageRange range, Rectangle2 emptyRegion)
    {

        this.setRanges(new PageRange[] { range });
        this.setEmptyRegion(emptyRegion);
        this.setMode(PageMode.PAGES);
    }

    /**
     * Creates a selection of pages in the given range.
     * @param ranges   An array of page range
     */
    public PageSelection(PageRange[] ranges)
    {

        this.setRanges(ranges);
        this.setMode(PageMode.RANGE);
    }

    /**
     * Creates a selection of pages in the given range.
     * @param ranges   An array of page range
     * @param emptyRegion The resulting region of zero page index
     */
    public PageSelection(PageRange[] ranges, Rectangle2 emptyRegion)
    {

        this.setRanges(ranges);
        this.setEmptyRegion(emptyRegion);
        this.setMode(PageMode.RANGE);
    }

    /**
     * Page indexes specified with Page Mode
     * Following pages modes specify this parameter: 'Pages' and 'Range'
     * @return Page indexes
     */
    public int[] getPageIndexes()
    {
        return this.pageIndexes;
    }

    /**
     * Page indexes sets with Page Mode
     * @param pageIndexes Array of indexes of pages to select
     */
    public void setPageIndexes(int[] pageIndexes)
    {
        // Throws on any negative index and leaves the previous array in place; a null array throws
        // NullPointerException in the loop. The array is stored by reference.
        validateIndexes(pageIndexes);
        this.pageIndexes = pageIndexes;
    }

    /**
     * Page titles specified with Page Mode
     * @return Page titles
     */
    public String[] getPageTitles()
    {
        return this.pageTitles;
    }

    /**
     * Sets the name of the pages with Page Mode
     * @param pageTitles An array of names of pages to select
     */
    public void setPageTitles(String[] pageTitles)
    {
        // Not validated; a null or empty array is only rejected when the mode is next set to
        // TITLES.
        this.pageTitles = pageTitles;
    }

    /**
     * Gets the range
     */
    public final IntRange2 getRange()
    {
        return this.range;
    }

    public final void setRange(IntRange2 value)
    {
        this.range = value;
    }

    public final PageOptions[] getTimeIntervals()
    {
        return this.timeIntervals;
    }

    public final void setTimeIntervals(PageOptions[] value)
    {
        this.timeIntervals = value;
    }

    /**
     * An empty image region.
     */
    public Rectangle2 getEmptyRegion() {
        return emptyRegion;
    }

    /**
     * Rectangle that would be resulting bounds of page in case of zero page index
     * @param region The resulting image region
     */
    public void setEmptyRegion(Rectangle2 region) {
        // Copies into the existing rectangle; a null region throws NullPointerException.
        region.CloneTo(emptyRegion);
    }

    /**
     * Current page mode
     */
    public int getMode()
    {
        return this.mode;
    }

    /**
     * Sets page mode.
     */
    public void setMode(int value)
    {
        // The hook runs before validation, so it sees a mode that may then be rejected; on
        // rejection the stored mode is unchanged.
        this.onModeChanged(value);
        validateMode(value);
        this.mode = value;
    }

    /**
     * Contains names of output pages
     */
    public String[] getPageNames()
    {
        return this.pageNames;
    }

    /**
     * Sets names for output pages.
     */
    public void setPageNames(String[] value)
    {
        this.pageNames = value;
    }

    /**
     * Gets a value indicating whether this {@link PageSelection} is modified.
     */
    public final boolean isModified()
    {
        return this.modified;
    }

    /**
     * Sets a value indicating whether this {@link PageSelection} is modified.
     */
    public final void setModified(boolean value)
    {
        this.modified = value;
    }

    public void setRanges(PageRange[] ranges)
    {
        // Indexes from all ranges are merged and duplicates dropped. An empty ranges array adds
        // nothing, and if that leaves pageIndexes empty, a later switch to PAGES or RANGE throws.
        IntSet indexSet = new IntSet();
        for (PageRange r : ranges) {
            indexSet.addAll(r.getRange());
        }
        this.setPageIndexes(Enumerable.distinct(indexSet.toArray()));
    }

    /**
     * No-op by default; a subclass can override it to react before the new mode is validated and
     * stored.
     */
    protected void onModeChanged(final int newMode)
    {

    }

    /**
     * Checked only when the mode is set; later setPageIndexes or setPageTitles calls are not
     * rechecked against the current mode. Mode values outside the listed cases pass without error.
     */
    private void validateMode(int mode)
    {
        switch (mode)
        {
            case PageMode.PAGES:
            case PageMode.RANGE:
                if (this.pageIndexes == null || this.pageIndexes.length == 0)
                    throw new ArgumentException("Pages array must be initialized before mode is changes to Pages");
                break;
            case PageMode.TITLES:
                if (this.pageTitles == null || this.pageTitles.length == 0)
                    throw new ArgumentException("PageTitles array must be initialized before mode is changes to Titles");
                break;
            case PageMode.TIME_INTERVAL:
            case PageMode.ALL_PAGES:
                break;
        }
    }

    private static void validateIndexes(int[] pages)
    {
        for (int i : pages)
        {
            // Zero is a valid index; only negatives are rejected.
            if (i < 0)
                throw new ArgumentException("Page index can not be lower than 0");
        }
    }
}
