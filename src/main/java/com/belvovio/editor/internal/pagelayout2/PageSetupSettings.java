/*
 * Keeps the page sections of a setup: a default A4 any-page section, optional first, last, odd and
 * even sections, the odd/even flag and a spacing of 13 in unit 0, which prints as px.
 */
package com.belvovio.editor.internal.pagelayout2;

import com.belvovio.editor.internal.c.a.s.internal.css.ArgumentGuard;

public class PageSetupSettings {
    private PageSection anyPage = PageSection.createDefault();
    private PageSection firstPage;
    private PageSection lastPage;
    private PageSection oddPage;
    private PageSection evenPage;
    private boolean oddEvenEnabled;
    private String name;
    private Dimension2 spacing;

    PageSetupSettings() {
        spacing = new Dimension2(13, 0);
    }

    public final Dimension2 getSpacing() {
        return spacing;
    }

    public final boolean isOddEvenEnabled() {
        return oddEvenEnabled;
    }

    public final void setOddEvenPages(PageSection oddPage, PageSection evenPage) {
        ArgumentGuard.requireNotNull(oddPage, "oddPage");
        ArgumentGuard.requireNotNull(evenPage, "evenPage");

        this.oddPage = oddPage;
        this.evenPage = evenPage;
        // Clearing the any-page section makes PageSetup2.getPageSize and getMargins throw, so
        // PageSetupAdjuster cannot be built from such a setup.
        anyPage = null;
    }

    public final PageSection getOddPage() {
        return oddPage;
    }

    public final PageSection getEvenPage() {
        return evenPage;
    }

    public final PageSection getAnyPage() {
        return anyPage;
    }

    public final PageSection getFirstPage() {
        return firstPage;
    }

    public final void setFirstPage(PageSection value) {
        firstPage = value;
    }

    public final PageSection getLastPage() {
        return lastPage;
    }

    public final String getName() {
        return name;
    }
}
