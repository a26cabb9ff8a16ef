/*
 * Adds two load flags for OpenDocument spreadsheets to LoadOptions; both stay false until set.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.LoadOptions;

/**
 * Represents the load options for loading OpenDocument spreadsheet documents
 * (.ods format).
 */
public class OdsLoadOptions extends LoadOptions {
    private boolean applyExcelDefaultStyleToHyperlink;

    private boolean refreshPivotTables;

    public OdsLoadOptions() {
    }

    /**
     * Passes the load format on to LoadOptions.
     */
    public OdsLoadOptions(int loadFormat) {
        super(loadFormat);
    }

    public boolean getApplyExcelDefaultStyleToHyperlink() {
        return applyExcelDefaultStyleToHyperlink;
    }

    public void setApplyExcelDefaultStyleToHyperlink(boolean applyExcelDefaultStyleToHyperlink) {
        this.applyExcelDefaultStyleToHyperlink = applyExcelDefaultStyleToHyperlink;
    }

    public boolean getRefreshPivotTables() {
        return refreshPivotTables;
    }

    public void setRefreshPivotTables(boolean refreshPivotTables) {
        this.refreshPivotTables = refreshPivotTables;
    }
}
