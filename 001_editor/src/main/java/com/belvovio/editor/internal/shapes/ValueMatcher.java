/*
 * Turns each cell value into a boolean TRUE or FALSE by testing it against a ComparisonOperator,
 * taken relative to a stored range. In strict mode a value matches only when its type code equals
 * the operator's code and the operator reports it as blank; otherwise the operator's matchesCell
 * decides. attach returns a copy bound to a new range, keeping the old range when none is given.
 */
package com.belvovio.editor.internal.shapes;

class ValueMatcher implements PathTransform {
	private final Area2 range;
	private final ComparisonOperator criteria;
	private final int column;
	private final int row;
	private final boolean strict;
	private final int expectedValue;

	public ValueMatcher(Area2 range, ComparisonOperator criteria, int column, int row, boolean flagB) {
		this.range = range;
		this.criteria = criteria;
		this.column = column;
		this.row = row;
		this.strict = flagB;
		this.expectedValue = criteria.getOperatorCode();
	}

	@Override
	public LayoutElement attach(Area2 area) {
		return new ValueMatcher(area == null ? this.range : area, this.criteria, this.column, this.row, this.strict);
	}

	@Override
	public void add(Area2 area) {
	}

	@Override
	public CellValue transform(CellValue item) {
		if (this.strict) {
			CellValue relative = item.relativeTo(this.range);
			return relative.getTypeCode() == this.expectedValue && this.criteria.isBlank(relative) ? BoolArrayItem.TRUE : BoolArrayItem.FALSE;
		} else {
			return this.criteria.matchesCell(item.relativeTo(this.range)) ? BoolArrayItem.TRUE : BoolArrayItem.FALSE;
		}
	}

	@Override
	public CellValue transform(CellValue item, boolean record) {
		// The record flag does not change the result, so this overload matches the single-argument
		// one.
		if (this.strict) {
			CellValue relative = item.relativeTo(this.range);
			return relative.getTypeCode() == this.expectedValue && this.criteria.isBlank(relative) ? BoolArrayItem.TRUE : BoolArrayItem.FALSE;
		} else {
			return this.criteria.matchesCell(item.relativeTo(this.range)) ? BoolArrayItem.TRUE : BoolArrayItem.FALSE;
		}
	}

	@Override
	public boolean isVisible() {
		return false;
	}

	@Override
	public void setVisible(boolean visible) {
	}

	@Override
	public int size() {
		return 15;
	}
}
