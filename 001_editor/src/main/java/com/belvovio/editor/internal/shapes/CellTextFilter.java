/*
 * Accepts evaluator entries whose first child reports type 5 and whose CellLocation contains the
 * pattern. The location is turned into reference text by a FormulaStringBuilder set up without
 * sheet names, and with full references when asked.
 */
package com.belvovio.editor.internal.shapes;

class CellTextFilter implements CellVisitor {

    private final String pattern;
    private final boolean ignoreCase;
    private final FormulaStringBuilder context;

    CellTextFilter(Cells cells, String pattern, boolean ignoreCase, boolean fullReferences, boolean idxMap) {
        this.pattern = pattern;
        this.ignoreCase = ignoreCase;
        this.context = new FormulaStringBuilder(cells.worksheet, 0, idxMap);
        this.context.showSheetNames = false;
        if (fullReferences) {
            this.context.fullReferences = true;
        }

        this.context.initialize();
    }

    @Override
    public boolean accept(ValueEvaluator evaluator, int index) {
        int type = evaluator.firstChild(index);
        // Other types are rejected before the object is cast, so getObject is read as a
        // CellLocation only for type 5.
        if (type != 5) {
            return false;
        } else {
            CellLocation location = (CellLocation)evaluator.getObject(index);
            String text = location.toText(this.context, true);
            if (this.ignoreCase) {
                // Only the text is upper-cased, so the pattern must already be upper case to
                // match: "a1" never matches "A1". A null text is rejected.
                if (text == null || text.toUpperCase().indexOf(this.pattern) < 0) {
                    return false;
                }
            } else if (!com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.contains(text, this.pattern)) {
                return false;
            }

            return true;
        }
    }
}
