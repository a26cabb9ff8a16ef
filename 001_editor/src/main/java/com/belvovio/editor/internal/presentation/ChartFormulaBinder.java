/*
 * Holds a chart formula with its chart data and, on request, parses the formula against the
 * chart's workbook, then hands the parsed list to a ChartDataHelper, which prepares and then
 * refreshes the data.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class ChartFormulaBinder {
    private String formula;
    private IChartData chartData;

    ChartFormulaBinder(String formula, IChartData chartData) {
        // Both preconditions are checked through Debug2 assertions: chartData must be non-null and
        // formula must be non-empty.
        Debug2.assertConditionWithMessage(chartData != null, "Argument chartData can't be null");
        Debug2.assertConditionWithMessage(!StringHelper.isNullOrEmpty(formula), "Argument formula can't be empty");
        this.formula = formula;
        this.chartData = chartData;
    }

    final void bindFormula(ChartDataHelper dataHelper) {
        ChartDataWorkbook workbook = (ChartDataWorkbook)this.chartData.getChartDataWorkbook();
        List formulas = workbook.ut(this.formula);
        // An empty parse result is rejected as a malformed formula before the helper is called.
        if (formulas.size() == 0) {
            throw new ArgumentException("Formula has incorrect format", "formula");
        } else {
            dataHelper.prepareData(formulas, this.chartData);
            dataHelper.refreshData(formulas, this.chartData);
        }
    }
}
