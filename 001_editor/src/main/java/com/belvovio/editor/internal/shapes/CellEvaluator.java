/*
 * Resolves a single cell's value through the CellVisitor callback and keeps it for getValue.
 * Subclasses supply the two exclusion tests. setWorksheet must be called before evaluate, because
 * the worksheet's index and the sheet itself are read there. The raw value comes from the
 * settings' value cache when the cache is on and holds an entry, and from ChunkFactory otherwise;
 * either way it passes through the fallback visitor's convert.
 */
package com.belvovio.editor.internal.shapes;

abstract class CellEvaluator implements CellVisitor {
    private final FormulaVisitor2 fallback;
    protected final Area2 context;
    private final CellCoordinates scratch = new CellCoordinates();
    protected Worksheet worksheet;
    private CellValue result;
    private boolean evaluated = false;

    CellEvaluator(Area2 area, FormulaVisitor2 formulaEval) {
        context = area;
        fallback = formulaEval;
    }

    protected abstract boolean isExcluded(AbstractTreeMap set);

    protected abstract boolean isExcludedType(CellLocation at);

    void setWorksheet(Worksheet sheet) {
        worksheet = sheet;
    }

    @Override
    public boolean evaluate(AbstractTreeMap at, int index) {
        if (isExcluded(at)) {
            return false;
        }
        // scratch is handed to getOrCreate on every call, so one coordinates object is shared
        // across all evaluations by this instance.
        CellCoordinates indexAt = at.getOrCreate(index, scratch, 4);
        if ((indexAt.valueType == 5) && isExcludedType((CellLocation) indexAt.value)) {
            return false;
        }
        if (context.settings.useValueCache) {
            // Prefer the cached value of the cell when one exists.
            CellValue cv = (CellValue) context.settings.valueCache.entries
                    .get(Cell.computeKey(worksheet.getIndex(), at.getCount(), indexAt.column));
            if (cv != null) {
                result = fallback.convert(cv, context, true);
            } else {
                result = fallback.convert(ChunkFactory.createValue(worksheet, indexAt, false, context), context, true);
            }

        } else {
            result = fallback.convert(ChunkFactory.createValue(worksheet, indexAt, false, context), context, true);
        }
        if (result == null || !result.isValid()) {
            return false;
        }
        evaluated = true;
        return true;
    }

    public boolean isEvaluated() {
        return evaluated;
    }

    public CellValue getValue() {
        // Until some evaluate call succeeds, the fallback's default value is returned instead of
        // result.
        return evaluated ? result : fallback.getDefaultValue();

    }
}
