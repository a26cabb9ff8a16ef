/*
 * Visits cells and counts the ones it rejects, and createResult returns that count as a number.
 * The visit methods return null for a rejected cell and BoolArrayItem.CONTINUE for an accepted
 * one. strictMode and checkType choose which evaluated values are rejected, and the per-call
 * skipErrors flag switches between error checks and type checks.
 */
package com.belvovio.editor.internal.shapes;

class CellCounter implements FormulaVisitor2 {

    private final boolean strictMode;
    private final boolean checkType;
    /**
     * Running count; visitCell adds one per rejected cell, visitCellBy adds its offset.
     */
    private int skipped = 0;

    public CellCounter(boolean strictMode, boolean checkType) {
        this.strictMode = strictMode;
        this.checkType = checkType;
    }

    @Override
    public boolean isEmptyCell(CellValue cell, boolean skipErrors) {
        return skipErrors && cell == BlankValue.INSTANCE;
    }

    @Override
    public CellValue visitCell(CellValue cell, Area2 context, boolean skipErrors) {
        if (strictMode) {
            // Rejected if skipErrors is off and the raw cell is the blank singleton, or if the
            // evaluated cell is not blank and checkType is off or its kind is not 4; evaluation
            // happens only when the first test fails.
            if (!skipErrors && cell == BlankValue.INSTANCE || (cell = cell.evaluate(context)) != BlankValue.INSTANCE && (!checkType || cell.kind() != 4)) {
                skipped++;
                return null;
            }
            return BoolArrayItem.CONTINUE;
        }
        cell = cell.evaluate(context);
        // Outside strict mode, skipErrors rejects only error values; otherwise a cell is rejected
        // whenever getTypeFor with 7 returns non-null.
        if (skipErrors) {
            if (cell.isError2()) {
                skipped++;
                return null;
            }
        } else if (cell.getTypeFor(context, 7) != null) {
            skipped++;
            return null;
        }
        return BoolArrayItem.CONTINUE;
    }

    @Override
    public CellValue visitCellBy(CellValue cell, Area2 context, boolean skipErrors, int offset) {
        cell = cell.evaluate(context);
        if (skipErrors) {
            // With skipErrors, errors are rejected, and in strict mode so are non-blank values
            // failing the kind check; e.g. offset 3 adds 3 to skipped.
            if (cell.isError2() || strictMode && cell != BlankValue.INSTANCE && (!checkType || cell.kind() != 4)) {
                skipped += offset;
                return null;
            }
        } else if (cell.kind() != 4 && (strictMode || cell.getTypeFor(context, 7) != null)) {
            skipped += offset;
            return null;
        }
        return BoolArrayItem.CONTINUE;
    }

    @Override
    public CellValue createResult() {
        return new NumberValue2(skipped);
    }

}
