/*
 * Decides whether rows and cells are excluded by combining a row flag with an include flag that is
 * fixed at construction, and evaluates cell locations lazily against the inherited context.
 */
package com.belvovio.editor.internal.shapes;

class AutoFilterRule extends CellEvaluator {
    private final boolean includeMatches;

    AutoFilterRule(Area2 area2, FormulaVisitor2 formulaVisitor2, boolean z) {
        super(area2, formulaVisitor2);
        // A true argument is kept. Otherwise, when the area has a worksheet with an autofilter,
        // the flag comes from whether the autofilter marks the area's range as filtered; with no
        // worksheet or no autofilter, false is kept.
        this.includeMatches = (z || area2.worksheet == null || !area2.worksheet.hasAutofilter()) ? z : area2.autoFilter.isFiltered(area2.range);
    }

    @Override // com.belvovio.editor.internal.shapes.CellEvaluator
    protected boolean isExcluded(AbstractTreeMap abstractTreeMap) {
        // Rows whose first flag has the tested bit set are never excluded; all other rows follow
        // includeMatches.
        return RowFormat.isBit40Clear(abstractTreeMap.getFlagAt(0)) ? this.includeMatches : false;
    }

    @Override // com.belvovio.editor.internal.shapes.CellEvaluator
    protected boolean isExcludedType(CellLocation cellLocation) {
        // Evaluates only locations that are not yet evaluated, using the context inherited from
        // CellEvaluator.
        if (!cellLocation.isEvaluated()) {
            cellLocation.evaluate(this.context);
        }
        return cellLocation.isMatch();
    }
}
