package com.belvovio.editor.internal.c.a.ms.System.Drawing.Printing;

/**
 * Provides access to the event data for the {@code PrintDocument.QueryPageSettings} event of a
 * {@code PrintDocument}.
 */
public class QueryPageSettingsEventArgs extends PrintEventArgs {

    private PageSettings pageSettings;

    /**
     * Stores the reference as given; null is not rejected.
     */
    public QueryPageSettingsEventArgs(PageSettings pageSettings) {
        this.pageSettings = pageSettings;
    }

    /**
     * Gets the page settings of the page to be printed.
     *
     * @return A {@code PageSettings} that represents the page settings of the page to be printed.
     */
    public PageSettings getPageSettings() {
        return pageSettings;
    }

    /**
     * Sets the page settings of the page to be printed.
     *
     * @param pageSettings Represents the page settings of the page to be printed.
     */
    public void setPageSettings(PageSettings pageSettings) {
        // A handler may replace the settings object. No copy is made and null is accepted.
        this.pageSettings = pageSettings;
    }
}
