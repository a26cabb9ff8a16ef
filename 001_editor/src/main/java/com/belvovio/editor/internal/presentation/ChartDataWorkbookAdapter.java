/*
 * Adapts a ChartDataWorkbook to WorkbookDataProvider. Data queries are forwarded to the workbook,
 * and a data source and a trigger registry are built once around the workbook and handed out
 * unchanged.
 */
package com.belvovio.editor.internal.presentation;

class ChartDataWorkbookAdapter implements WorkbookDataProvider {
    private ChartDataWorkbook workbook;
    private final IndexedSource context;
    private final SlideElementVisitor sourceLinks;

    @Override
    public final boolean hasWorkbookData() {
        return workbook.hasWorkbookData();
    }

    public final String getDataSourceName() {
        return workbook.getDataSourceName();
    }

    @Override
    public final IndexedSource getContext() {
        return context;
    }

    @Override
    public final SlideElementVisitor getResult() {
        return sourceLinks;
    }

    public ChartDataWorkbookAdapter(final ChartDataWorkbook chartDataWorkbook) {
        // The workbook is assigned first because the data source built next wraps it. The registry
        // receives this adapter before its constructor has finished.
        workbook = chartDataWorkbook;
        context = new WorkbookDataSource(workbook);
        sourceLinks = new TriggerRegistry(this);
    }

    @Override
    public final LayoutQuery getWorksheetData(final String worksheetName) {
        // Assumes the worksheet collection is a ChartDataWorksheetCollection, then returns the
        // data view of the sheet with the given name.
        LayoutQuery wsDataView = ((ChartDataWorksheetCollection) workbook.getWorksheets()).getWorksheetByName(worksheetName).getDataView();
        return wsDataView;
    }
}
