/*
 * Wraps a chart data workbook as an indexed source that reports no items and takes its culture
 * from the owning presentation's spreadsheet load options.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;

/**
 * Workbook data source.
 */
class WorkbookDataSource implements IndexedSource {
    private IChartDataWorkbook workbook;

    @Override
    public final int getCount() {
        return 0;
    }

    @Override
    public final BindingContext getOptions() {
        // Assumes the workbook is a ChartDataWorkbook whose presentation is a Presentation; other
        // types fail these casts.
        return ((SpreadsheetOptions) ((Presentation) ((ChartDataWorkbook) workbook).getChartData().getPresentation()).getLoadOptions()
                .getSpreadsheetOptions()).getCultureInfo();
    }

    public WorkbookDataSource(IChartDataWorkbook workbook) {
        if (workbook == null) {
            throw new ArgumentNullException("workbook");
        }
        this.workbook = workbook;
    }
}
