package com.belvovio.editor.internal.c.a.c;

/**
 * Represents class to preview printing.
 */
public class SheetPrintingPreview
{
    private EvaluationResult evaluation;

    /**
     * Initializes a new instance of the class for the specified worksheet and print or export formatting options.
     *
     * @param worksheet    The Worksheet object.
     * @param options    The ImageOrPrintOptions object.
     */
    public SheetPrintingPreview(Worksheet worksheet, ImageOrPrintOptions options) throws Exception
    {
        // Options are converted using the worksheet's own settings and assigned to the evaluator
        // before evaluate is called.
        PageEvaluator pageEvaluator = new PageEvaluator(worksheet.getWorkbook());
        pageEvaluator.renderOptions = PrintOptionsConverter.convert(options, worksheet.settings);
        evaluation = pageEvaluator.evaluate(worksheet, options);
    }

    /**
     * Gets evaluated print-out length.
     *
     * @return System.Int32
     */
    public int getEvaluatedPageCount()
    {
        // The count comes from the evaluation done once in the constructor; it is not recomputed
        // here.
        return evaluation.pageCount;
    }
}
