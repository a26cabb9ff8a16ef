/*
 * Groups an array of raster pages into one multi-page image. The constructor makes this collection
 * the container of every page, the page accessors read straight from the array, and disposal
 * either disposes the pages or detaches them, as chosen by the disposePages flag fixed at
 * construction. Width and height report 0, and the exporting action is a plain field that is only
 * stored and returned here.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageOptionsBase2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.MultiPageImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PageExportingAction2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.QuantizationOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * Represents multi-page image.
 */
public class PageCollection2 extends RasterImage2 implements MultiPageImage {
    /**
     * Held as passed in, and getPages hands out this same array, so changes made through either
     * reference show up in the collection.
     */
    private final RasterImage2[] pages;
    /**
     * Chosen once at construction; true means releaseManagedResources disposes the pages, false
     * means it only clears their container.
     */
    private final boolean disposePages;
    private PageExportingAction2 pageExportingAction;

    /**
     * Initializes a new instance of the {@link PageCollection2} class.
     *
     * @param pages        The pages.
     * @param disposePages if set to <c>true</c> [dispose pages].
     */
    public PageCollection2(RasterImage2[] pages, boolean disposePages) {
        this.pages = pages;
        this.disposePages = disposePages;

        // ensure pages have parent image
        for (RasterImage2 p : pages) {
            // A null array or a null entry makes this throw NullPointerException, so every page
            // must be non-null at construction even though release later tolerates null entries.
            p.setContainer(this);
        }
    }

    @Override
    public boolean isCached() {
        throw new NotImplementedException();
    }

    @Override
    public int getBitsPerPixel() {
        throw new NotImplementedException();
    }

    @Override
    public int getWidth() {
        // Reports 0 regardless of page sizes; a page's own dimensions come from getPages or
        // getDefaultPage.
        return 0;
    }

    @Override
    public int getHeight() {
        return 0;
    }


    /**
     * Gets the page count.
     */
    @Override
    public final int getPageCount() {
        return pages.length;
    }

    /**
     * Gets the pages.
     */
    @Override
    public final RasterImage2[] getPages() {
        return pages;
    }

    /**
     * Gets the default page.
     *
     * @return Returns null when collection is empty.
     */
    @Override
    public final RasterImage2 getDefaultPage() {
        // The first page is the default; an empty array gives null, so callers must check the
        // result.
        if (pages.length > 0) {
            return pages[0];
        }

        return null;
    }

    /**
     * Gets the page exporting action.
     */
    @Override
    public final PageExportingAction2 getPageExportingAction() {
        return pageExportingAction;
    }

    /**
     * Sets the page exporting action.
     *
     * @param value The value.
     */
    @Override
    public final void setPageExportingAction(PageExportingAction2 value) {
        pageExportingAction = value;
    }

    @Override
    public void cacheData() {
        throw new NotImplementedException();
    }

    @Override
    protected void saveData(Stream2 stream) {
        throw new NotImplementedException();
    }

    @Override
    public void resize(int newWidth, int newHeight, int resizeType) {
        throw new NotImplementedException();
    }

    @Override
    public void resize(int newWidth, int newHeight, QuantizationOptions options) {
        throw new NotImplementedException();
    }

    @Override
    public void rotateFlip(int rotateFlipType) {
        throw new NotImplementedException();
    }

    @Override
    public void setPalette(ColorPalette3 palette, boolean updateColors) {
        throw new NotImplementedException();
    }

    @Override
    public Page2 createPage(ImageOptionsBase2 options, int paramIndex, Rectangle2 rect) {
        throw new NotImplementedException();
    }


    /**
     * Disposes the pages or detaches them from this collection, depending on the dispose flag.
     */
    @Override
    protected void releaseManagedResources() {
        for (RasterImage2 p : pages) {
            // Pages already disposed elsewhere, or slots set to null after construction, are
            // skipped.
            if ((p != null) && !p.getDisposed()) {
                if (disposePages) {
                    p.dispose();
                } else {
                    // Without ownership the page is detached, so it no longer points at this
                    // collection once the collection is disposed.
                    p.setContainer((RasterImage2) null);
                }
            }
        }

        // Pages are handled before the base class releases its own resources.
        super.releaseManagedResources();
    }
}
