/*
 * Filters cells out of the inherited CellEvaluator walk using three flags fixed at construction.
 * An evaluator is excluded only when checkStructure is set and RowFormat.isBit40Clear accepts its
 * flag at index 0. A location is excluded by its children or parents, after being prepared on
 * demand with the inherited context.
 */
package com.belvovio.editor.internal.shapes;

class FilteringCursor extends CellEvaluator {
	private final boolean checkStructure;
	private final boolean checkChildren;
	private final boolean checkParents;

	FilteringCursor(final Area2 area2, final FormulaVisitor2 formulaVisitor2, final boolean checkStructure,
			final boolean checkChildren, final boolean checkParents) {
		super(area2, formulaVisitor2);
		this.checkStructure = checkStructure;
		this.checkChildren = checkChildren;
		this.checkParents = checkParents;
	}

	@Override
	protected boolean isExcluded(final ValueEvaluator evaluator) {
		return this.checkStructure && RowFormat.isBit40Clear(evaluator.getFlagAt(0));
	}

	@Override
	protected boolean isExcludedType(final CellLocation location) {
		// With both flags set, either relation excludes the location; with neither, false is
		// returned and nothing is prepared.
		if (this.checkChildren) {
			if (!location.isPrepared()) {
				location.prepare(this.context);
			}
			return location.hasChildren() || (this.checkParents && location.hasParents());
		}
		if (this.checkParents) {
			if (!location.isPrepared()) {
				location.prepare(this.context);
			}
			return location.hasParents();
		}
		return false;
	}
}
