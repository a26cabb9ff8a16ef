package com.belvovio.editor.internal.c.a.ms.System.Drawing.Printing;

import com.belvovio.editor.internal.c.a.ms.System.Drawing.Graphics;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.e.system.EventArgs;

/**
 * Provides data for the {@link PrintDocument PrintPage} event.
 */
public class PrintPageEventArgs extends EventArgs {

    /**
     * Separate from the cancel on PrintEventArgs. printLoop reads it after each page, and it takes
     * precedence over hasMorePages.
     */
    private boolean cancel;
    /**
     * False by default, so a PrintPage handler that never sets it ends the job after one page.
     */
    private boolean hasmorePages;
    private Graphics graphics;
    private Rectangle marginBounds;
    private Rectangle pageBounds;
    private PageSettings pageSettings;

    /**
     * Initializes a new instance of the {@link PrintPageEventArgs} class.
     * @param graphics The {@link Graphics} used to paint the item.
     * @param marginBounds The rectangular area that represents the portion of the page between the margins.
     * @param pageBounds The total rectangular area that represents the whole page.
     * @param pageSettings The {@link PageSettings} for the page being printed.
     */
    public PrintPageEventArgs(Graphics graphics, Rectangle marginBounds, Rectangle pageBounds, PageSettings pageSettings) {
        // Fresh Rectangles are filled through CloneTo rather than keeping the caller's instances.
        // The page settings, by contrast, are kept by reference.
        this.marginBounds = new Rectangle();
        this.pageBounds = new Rectangle();
        this.graphics = graphics;
        marginBounds.CloneTo(this.marginBounds);
        pageBounds.CloneTo(this.pageBounds);
        this.pageSettings = pageSettings;
    }

    /**
     * Gets or sets a value indicating whether the print job should be canceled.
     */
    public boolean getCancel() {
        return cancel;
    }

    /**
     * Gets or sets a value indicating whether the print job should be canceled.
     */
    public void setCancel(boolean value) {
        this.cancel = value;
    }

    /**
     * Gets the {@link Graphics} used to paint the page.
     */
    public Graphics getGraphics() {
        return graphics;
    }

    /**
     * Gets or sets a value indicating whether an additional page should be printed.
     */
    public boolean hasMorePages() {
        return hasmorePages;
    }

    /**
     * Gets or sets a value indicating whether an additional page should be printed.
     */
    public void hasMorePages(boolean value) {
        this.hasmorePages = value;
    }

    /**
     * Gets the rectangular area that represents the portion of the page between the margins.
     */
    public Rectangle getMarginBounds() {
        return marginBounds;
    }

    /**
     * Gets the rectangular area that represents the total area of the page.
     */
    public Rectangle getPageBounds() {
        return pageBounds;
    }

    /**
     * Gets the page settings for the current page.
     */
    public PageSettings getPageSettings() {
        return pageSettings;
    }

    /**
     * Package-private. printLoop assigns the result of the controller's onStartPage after
     * construction.
     */
    void setGraphics(Graphics graphics) {
        this.graphics = graphics;
    }

    /**
     * printLoop calls this once per page in a finally block. After that, the page's graphics are
     * disposed.
     */
    void dispose() {
        graphics.dispose();
    }

}
