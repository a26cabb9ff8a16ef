/*
 * Turns formula token bytes into text. On every call it chooses between a BIFF writer and a
 * FormulaTextBuilder over the same worksheets, based on the current formula settings.
 */
package com.belvovio.editor.internal.shapes;

class SheetWriterSelector {
    private final WorksheetCollection worksheets;
    private BiffFormulaWriter biffWriter;
    private FormulaTextBuilder htmlWriter;

    SheetWriterSelector(WorksheetCollection worksheets) {
        this.worksheets = worksheets;
        biffWriter = new BiffFormulaWriter(worksheets);
        htmlWriter = new FormulaTextBuilder(worksheets);
    }

    /**
     * Sets both writers together, so the bracket choice does not depend on which one the settings
     * pick later.
     */
    void setCompatibilityMode(boolean enabled) {
        biffWriter.useBrackets = enabled;
        htmlWriter.useBrackets = enabled;
    }

    String write(int sheetIndex, byte[] ptgs, int cce, int ptgsIndex, boolean absolute) {
        // Passes -1 as the target sheet.
        return writeRange(sheetIndex, -1, ptgs, cce, ptgsIndex, absolute);
    }

    String writeRange(int originSheet, int targetSheet, byte[] ptgs, int cce, int index, boolean absCompat) {
        if (worksheets.getFormulaSettings().useFormulaTextBuilder()) {
            return htmlWriter.decompile(originSheet, targetSheet, ptgs, cce, index, absCompat);
        } else {
            return biffWriter.decompile(originSheet, targetSheet, ptgs, cce, index, absCompat);
        }
    }
}
