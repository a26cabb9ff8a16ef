/*
 * Holds which pages of a multipage image to export, chosen as explicit indices, titles or ranges,
 * along with an export area, layer options, a time interval and per-page rasterization options.
 * Each selecting constructor stores its data first and then calls setMode. setMode runs the
 * overridable availability hook and then checks that the data the chosen mode needs is present,
 * while setPages rejects negative indices.
 */
package com.belvovio.editor.internal.c.a.i.imageoptions;

import com.belvovio.editor.internal.c.a.i.IntRange;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.VectorRasterizationOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.collections.IntList;
import com.belvovio.editor.internal.core.api.imaging.internal.util.IntArrays;

/**
 * Defines range options for multipage image
 */
public class MultiPageOptions {
    private boolean mergeLayers = false;
    private String[] outputLayersNames;
    private int[] pages;
    private String[] pageTitles;
    /**
     * The field is final and starts empty, so setExportArea passes this same instance to CloneTo
     * instead of replacing it, and getExportArea hands out this instance itself.
     */
    private final Rectangle exportArea = Rectangle.getEmpty();
    private int mode = MultiPageMode.AllPages;
    private TimeInterval timeInterval;
    private VectorRasterizationOptions[] pageRasterizationOptions;

    /**
     * Initializes a new instance of the MultiPageOptions class.
     */
    public MultiPageOptions() {
        // setMode calls the overridable checkModeAvailability while the object is still being
        // built, so a subclass override runs before the subclass's own fields are set.
        this.setMode(MultiPageMode.AllPages);
    }

    /**
     * For pageIndexes
     */
    public MultiPageOptions(int[] pageIndexes) {
        // setPages must come before setMode because Pages mode requires a non-empty pages array;
        // an empty array passes the index check here but is then rejected by setMode.
        this.setPages(pageIndexes);
        this.setMode(MultiPageMode.Pages);
    }

    public MultiPageOptions(int[] pageIndexes, Rectangle exportArea) {
        this.setPages(pageIndexes);
        this.setExportArea(exportArea);
        this.setMode(MultiPageMode.Pages);
    }

    /**
     * For pageTitles
     */
    public MultiPageOptions(String[] pageTitles) {
        // Titles are stored without per-entry checks; only the setMode call below rejects a null
        // or empty array.
        this.pageTitles = pageTitles;
        this.setMode(MultiPageMode.Titles);
    }

    public MultiPageOptions(String[] pageTitles, Rectangle exportArea) {
        this.pageTitles = pageTitles;
        this.setExportArea(exportArea);
        this.setMode(MultiPageMode.Titles);
    }

    /**
     * Multiple ranges
     */
    public MultiPageOptions(IntRange[] ranges) {
        this.initPages(ranges);
        this.setMode(MultiPageMode.Range);
    }

    public MultiPageOptions(IntRange[] ranges, Rectangle exportArea) {
        this.initPages(ranges);
        this.setExportArea(exportArea);
        this.setMode(MultiPageMode.Range);
    }

    /**
     * Single range
     *
     */
    public MultiPageOptions(IntRange range) {
        // A single range selects Pages mode, while the array-of-ranges constructors select Range
        // mode; both need a non-empty pages array.
        this.initPages(new IntRange[]{range});
        this.setMode(MultiPageMode.Pages);
    }

    public MultiPageOptions(IntRange range, Rectangle exportArea) {
        this.initPages(new IntRange[]{range});
        this.setExportArea(exportArea);
        this.setMode(MultiPageMode.Pages);
    }

    /**
     * Single page index
     */
    public MultiPageOptions(int pageIndex) {
        this.setPages(new int[]{pageIndex});
    }

    public MultiPageOptions(int pageIndex, Rectangle exportArea) {
        this.setPages(new int[]{pageIndex});
        this.setExportArea(exportArea);
    }

    public int[] getPages() {
        return this.pages;
    }

    public void setPages(int[] value) {
        // Validation runs before assignment, so a negative index leaves the previous pages
        // untouched. The array reference is stored as given, and the mode is not revalidated here.
        MultiPageOptions.validatePageIndices(value);
        this.pages = value;
    }

    public String[] getPageTitles() {
        return this.pageTitles;
    }

    public void setPageTitles(String[] value) {
        this.pageTitles = value;
    }

    public final TimeInterval getTimeInterval() {
        return this.timeInterval;
    }

    public final void setTimeInterval(TimeInterval value) {
        this.timeInterval = value;
    }

    public final VectorRasterizationOptions[] getPageRasterizationOptions() {
        return pageRasterizationOptions;
    }

    public final void setPageRasterizationOptions(VectorRasterizationOptions[] value) {
        pageRasterizationOptions = value;
    }

    /**
     * Gets an export area.
     */
    public Rectangle getExportArea() {
        return exportArea;
    }

    /**
     * Sets the export area.
     */
    public void setExportArea(Rectangle value) {
        value.CloneTo(this.exportArea);
    }

    /**
     *  Gets mode of multipage operation.
     */
    public int getMode() {
        return this.mode;
    }

    /**
     * Sets mode of multipage operation.
     */
    public void setMode(int value) {
        // The hook runs first, then the data check, then the assignment, so if either check throws
        // the previous mode is kept.
        this.checkModeAvailability(value);
        this.validateModeData(value);
        this.mode = value;
    }

    /**
     * Gets list of layers names identifier.
     *
     * Output layers names list of string parameter contain list of layers names
     * from input image, match to OutputLayersNames parameter will export to output
     * image, and OutputLayersNames parameter order sensitive. Empty or null value
     * means export all layers to output image.
     *
     */
    public String[] getOutputLayersNames() {
        return this.outputLayersNames;
    }

    public void setOutputLayersNames(String[] value) {
        this.outputLayersNames = value;
    }

    public final boolean getMergeLayers() {
        return this.mergeLayers;
    }

    public final void setMergeLayers(boolean value) {
        this.mergeLayers = value;
    }

    /**
     * init pages
     */
    public void initPages(IntRange[] ranges) {
        IntList pageList = new IntList();
        for (IntRange range : ranges) {
            // Page numbers from every range are appended in the given order before normalization;
            // a null ranges array throws NullPointerException at this loop.
            pageList.addAll(range.getRange());
        }

        int[] pages;
        pages = pageList.toArray();
        pages = IntArrays.normalize(pages);
        // This goes through setPages so the normalized result still faces the negative-index
        // check.
        this.setPages(pages);
    }

    /*
     * Checks if given mode is available for current <see cref="ImageOptionsBase"/>
     */
    protected void checkModeAvailability(int mode) {
    }

    // Validates if required data is set depending on chosen mode
    private void validateModeData(int mode) {
        switch (mode) {
            // Range and Pages share one requirement. TimeInterval and AllPages fall to the default
            // branch with no check, so timeInterval may still be null when that mode is set.
            case MultiPageMode.Range:
            case MultiPageMode.Pages:
                if (this.pages == null || this.pages.length == 0) {
                    throw new ArgumentException("Pages array must be initialized before mode is changes to Pages");
                }

                break;
            case MultiPageMode.Titles:
                if (this.pageTitles == null || this.pageTitles.length == 0) {
                    throw new ArgumentException("PageTitles array must be initialized before mode is changes to Titles");
                }

                break;
            default:
                break;
        }
    }

    // Check if all page indices are positive
    private static void validatePageIndices(int[] pageIndices) {
        // Zero is a valid index; the first negative one throws, and a null array throws
        // NullPointerException here.
        for (int pageIndex : pageIndices) {
            if (pageIndex < 0) {
                throw new ArgumentException("Page index can not be lower than 0");
            }
        }
    }
}
