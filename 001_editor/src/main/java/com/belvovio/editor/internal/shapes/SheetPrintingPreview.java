package com.belvovio.editor.internal.shapes;

/**
 * Calculates the number of printed pages which will be used for the given
 * worksheet, based on the printing and page setup options that are set for the
 * worksheet and the print options that are provided with this object.
 *
 */
public class SheetPrintingPreview
{
    // CHECKSTYLE.OFF: MemberName
    private SheetPageEntries evaluation;
    // CHECKSTYLE.ON: MemberName

    /**
     * Initializes a new instance of the SheetPrintingPreview class with the
     * specified worksheet and the specified print options.
     *
     * @param sheet The worksheet used to calculate the number of printed pages.
     * @param printOptions The print options for the worksheet.
     * @throws Exception if the pages of the worksheet cannot be evaluated.
     */
    public SheetPrintingPreview(Worksheet sheet, ImageOrPrintOptions printOptions) throws Exception
    {
        WorkbookPageRenderer renderer = new WorkbookPageRenderer(sheet.ownerWorkbook());
        // The writer is assigned before page entries are collected, so the evaluation runs with
        // these print options and the sheet's print context.
        renderer.pageWriter = PageRenderer2.create(printOptions, sheet.printContext);
        this.evaluation = renderer.collectSheetPageEntries(sheet, printOptions);
    }

    /**
     * The number of pages that will be used to print the given worksheet.
     *
     * @return The number of pages that will be used to print the given
     * worksheet.
     */
    public int getEvaluatedPageCount()
    {
        // The count is computed once in the constructor. Later changes to the sheet or options are
        // not reflected until a new preview is built.
        return this.evaluation.pageCount;
    }
}
