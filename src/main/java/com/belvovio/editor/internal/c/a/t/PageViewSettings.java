/*
 * Holds view options for printing: a count of first columns and five boolean switches. The
 * switches cover fitting the timescale, printing all sheet columns, blank pages, repeating the
 * first columns on every page, and notes. All fields start at false or zero.
 */
package com.belvovio.editor.internal.c.a.t;

public class PageViewSettings {
    /**
     * No range is enforced, so a zero or negative count is stored as given.
     */
    private int firstColumnsCount;
    private boolean fitTimescaleToEndOfPage;
    private boolean printAllSheetColumns;
    private boolean printBlankPages;
    private boolean printFirstColumnsCountOnAllPages;
    private boolean printNotes;

    public final int getFirstColumnsCount() {
        return firstColumnsCount;
    }

    public final void setFirstColumnsCount(int value) {
        firstColumnsCount = value;
    }

    public final boolean getFitTimescaleToEndOfPage() {
        return fitTimescaleToEndOfPage;
    }

    public final void setFitTimescaleToEndOfPage(boolean value) {
        fitTimescaleToEndOfPage = value;
    }

    public final boolean getPrintAllSheetColumns() {
        return printAllSheetColumns;
    }

    public final void setPrintAllSheetColumns(boolean value) {
        printAllSheetColumns = value;
    }

    public final boolean getPrintBlankPages() {
        return printBlankPages;
    }

    public final void setPrintBlankPages(boolean value) {
        printBlankPages = value;
    }

    public final boolean getPrintFirstColumnsCountOnAllPages() {
        return printFirstColumnsCountOnAllPages;
    }

    public final void setPrintFirstColumnsCountOnAllPages(boolean value) {
        printFirstColumnsCountOnAllPages = value;
    }

    public final boolean getPrintNotes() {
        return printNotes;
    }

    public final void setPrintNotes(boolean value) {
        printNotes = value;
    }
}
