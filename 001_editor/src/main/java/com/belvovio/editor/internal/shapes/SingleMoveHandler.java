package com.belvovio.editor.internal.shapes;

/**
 * Visitor that takes a single value and reports an error for any further value.
 */
class SingleMoveHandler implements FormulaVisitor2 {
    private CellValue value = null;
    private boolean started = false;

    /**
     * Before any begin call there is no value, so MISSING is returned.
     */
    @Override
    public CellValue getValue() {
        if (!started) {
            return ErrorValue.MISSING;
        }
        return value;
    }

    @Override
    public boolean accept(CellValue area, boolean Array) {
        return false;
    }

    @Override
    public CellValue begin(CellValue left, Area2 right, boolean onMax) {
        // Only the first begin is taken. Later calls return INVALID and keep the first value.
        if (started) {
            return ErrorValue.INVALID;
        }
        started = true;
        value = left;
        return null;
    }

    /**
     * Takes the value; a second value or a plane above 1 gives an error.
     */
    @Override
    public CellValue beginIndexed(CellValue arg, Area2 right, boolean useLower, int plane) {
        if (started) {
            return ErrorValue.INVALID;
        }
        started = true;
        value = arg;
        // A plane above 1 still stores the value and marks it started, so every later call also
        // returns INVALID.
        if (plane > 1) {
            return ErrorValue.INVALID;
        }
        return null;
    }
}
