package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CellsException;
import com.belvovio.editor.internal.c.a.c.Color;

/**
 * Evaluation-mode support: counts opened files and adds the evaluation warning sheet.
 */
abstract class EvaluationWatermark {

    /**
     * Counts the files opened in evaluation mode and throws a CellsException
     * once more than 1000 have been opened.
     *
     * @param wb the workbook being opened.
     */
    static void checkEvaluationLimit(Workbook wb) {
        if (hasEvaluationMark(wb.getWorksheets())) {
            // The counter is static, so it counts every marked workbook opened in the process; the
            // 1001st one throws.
            EvaluationCounter.count = EvaluationCounter.count + 1;
            if (EvaluationCounter.count > 1000) {
                throw new CellsException(10,
                        "You are using an evaluation copy and have opened files exceeding limitation.");
            }
        }
    }

    /**
     * Picks a sheet name not yet in use. With "Evaluation Warning" and "Evaluation Warning (1)"
     * present, it returns "Evaluation Warning (2)".
     */
    private static String uniqueWarningTitle(WorksheetCollection sheets) {
        String sheetTitle = "Evaluation Warning";
        int sameGenerationNumber = 0;
        for (int index = 0; index < sheets.getCount(); index++) {
            if (com.belvovio.editor.internal.cells.model.core.platform.system.StringHelper.matches(sheets.get(index).getName(), sheetTitle)) {
                sheetTitle =
                        "Evaluation Warning (" + com.belvovio.editor.internal.cells.model.core.platform.system.ValueConverter.toText(++sameGenerationNumber) + ")";
                // restart the scan from the first sheet with the new title
                index = -1;
            }
        }
        return sheetTitle;
    }

    /**
     * Checks whether the workbook is in evaluation mode.
     *
     * @param sheets the worksheets of the workbook.
     * @return the first flag reported by the evaluation checker.
     */
    static boolean hasEvaluationMark(WorksheetCollection sheets) {
        return new EvaluationChecker().check(sheets.getWorkbookData())[0];
    }

    static void addEvaluationSheet(WorksheetCollection sheets) {
        String line2 = sheets.getWorkbookData().getEvaluationText();
        // Without evaluation text no warning sheet is added.
        if (line2 == null)
            return;

        Worksheet sheet = sheets.add(uniqueWarningTitle(sheets));
        Style stl = new Style(sheet.owner);
        stl.getFont().setName("Arial");
        stl.getFont().setSize(18);
        stl.getFont().setColor(Color.getBlue());
        stl.getFont().setBold(true);
        stl.getFont().setItalic(true);

        Cell cell = sheet.getCells().get("A5");
        cell.putValue(line2);
        cell.setStyle(stl);

        // Zero-based row index 4 is row 5, the row holding A5.
        sheet.getCells().setRowHeight(4, 23.25);

        // Select newly added sheet
        for (int index = 0; index < sheets.getCount() - 1; index++) {
            // Every sheet but the last is deselected; the new sheet is then activated by its own
            // index.
            sheets.get(index).setSelected(false);
        }
        sheets.setActiveSheetIndex(sheet.getIndex());
    }
}
