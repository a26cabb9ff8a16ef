/*
 * Holds two spreadsheet edit settings as plain fields: a worksheet index and whether hidden
 * worksheets are excluded.
 */
package com.belvovio.editor.options;

public class SpreadsheetEditOptions implements IEditOptions {
    private int worksheetIndex;

    public final int getWorksheetIndex() {
        return worksheetIndex;
    }

    /**
     * The index is stored as given, with no bounds or sign check.
     */
    public final void setWorksheetIndex(int value) {
        worksheetIndex = value;
    }

    private boolean excludeHiddenWorksheets;

    public final boolean getExcludeHiddenWorksheets() {
        return excludeHiddenWorksheets;
    }

    public final void setExcludeHiddenWorksheets(boolean value) {
        excludeHiddenWorksheets = value;
    }
}
