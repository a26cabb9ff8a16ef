/*
 * Gathers what a workbook save needs: evaluation flags, the save cache, optional XLS options, a
 * unique cache folder and wrapper arrays for the worksheets and pivot caches, all set up in the
 * constructor. dispose drops these references and clears the cache.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.engine.spreadsheet.shapes.runtime.system.Canvas;
import com.belvovio.editor.internal.engine.spreadsheet.shapes.runtime.system.FormatSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;

class WorkbookSaver implements FormatSource
{
    @Override
    public void dispose()
    {
        this.cacheFolder = null;
        this.sheetCharts = null;
        this.sheets = null;
        this.pdfHelper = null;
        this.xlsOptions = null;
        this.handler = null;
        this.styles = null;
        this.workbook = null;

        // The cache is cleared even when the caller supplied it, so a shared cache is emptied too.
        this.cache.clear();
        this.cache = null;
    }

    public WorkbookSaver(final SaveCache cache, final Workbook workbook, final SaveOptions po)
    {
        this.workbook = workbook;
        EvaluationChecker checker = new EvaluationChecker();
        this.flags = checker.check(workbook);
        // Other option types leave xlsOptions null.
        if (po instanceof XlsSaveOptions)
            this.xlsOptions = (XlsSaveOptions) po;
        // Without a supplied cache, a new one is created for this workbook.
        if (cache == null)
            this.cache = new SaveCache(workbook, 5);
        else
        {
            this.cache = cache;
        }
        if (po != null)
        {
            if (po.getCachedFileFolder() != null)
            {
                this.cacheFolder = po.getCachedFileFolder();
                // Appends a slash unless the folder already ends with either separator, then adds
                // a fixed prefix and a new GUID so each saver gets its own folder; for example,
                // tmp becomes tmp/ followed by that name. An empty folder string fails at charAt.
                switch (this.cacheFolder.charAt(this.cacheFolder.length() - 1))
                {
                    case '\\':
                    case '/':
                        break;
                    default:
                        this.cacheFolder = this.cacheFolder + '/';
                        break;
                }
                Guid2 guid = Guid2.newGuid();
                this.cacheFolder = this.cacheFolder + "Aspose.Cells" + Canvas.format(guid);
            }
            if (po.extraSettings != null)
                this.pdfHelper = new Workbook2(this.cache, po.extraSettings);
        }

        // These run last because both wrapper builders read this.workbook.
        this.createSheetWrappers();
        this.createChartWrappers();
    }


    private void createSheetWrappers()
    {
        // One wrapper per worksheet, in iteration order, in an array sized from the sheet count.
        this.sheets = new PivotTableCollector[this.workbook.getWorksheets().getCount()];
        int index = 0;
        for (Worksheet sheet : (Iterable<Worksheet>) this.workbook.getWorksheets())
            this.sheets[index++] = new PivotTableCollector(sheet);
    }

    private void createChartWrappers()
    {
        PivotCacheCollection caches = this.workbook.getWorksheets().pivotCaches();
        // With no pivot caches, sheetCharts stays null rather than empty; each wrapper that is
        // built starts as not loaded.
        if (caches == null || caches.getCount() <= 0)
            return;
        this.sheetCharts = new ExternalLinkBuilder[caches.getCount()];

        int index = 0;
        for (CellFormat2 cacheDef : (Iterable<CellFormat2>) caches)
        {
            ExternalLinkBuilder wrapper = new ExternalLinkBuilder(cacheDef);
            wrapper.setLoaded(false);
            this.sheetCharts[index++] = wrapper;
        }
    }

    PivotTableCollector[] sheets;

    Workbook workbook;

    ExternalLinkBuilder[] sheetCharts;

    Workbook2 pdfHelper;

    SaveCache cache;

    XlsSaveOptions xlsOptions;

    String cacheFolder;

    FileNameField styles;

    SaveHandler handler;

    /**
     * Result of the evaluation check run on the workbook in the constructor.
     */
    boolean[] flags;
}
