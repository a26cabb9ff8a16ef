/*
 * Counts how many visited values are the very same object as the target. A matched visit returns
 * null and adds 1, or `amount` for `incrementBy`. Any other value returns `FALSE`. `toValue` hands
 * out the shared `ZERO` and `ONE` constants for the two smallest counts.
 */
package com.belvovio.editor.internal.shapes;

class RunCounter implements FormulaVisitor2 {
	private int count = 0;
	private CellValue target;

	RunCounter(CellValue target) {
		this.target = target;
	}

	@Override
	public CellValue toValue() {
		if (this.count == 0) {
			return NumberValue2.ZERO;
		}
		else {
			return (this.count == 1) ? NumberValue2.ONE : new NumberValue2(this.count);
		}
	}

	@Override
	public boolean differsFrom(CellValue value, boolean flag) {
		// A match is decided by identity, not by `equalsValue`.
		return value != this.target;
	}

	@Override
	public CellValue increment(CellValue value, Area2 area, boolean flag) {
		if (value != this.target) {
			return BoolArrayItem.FALSE;
		}
		else {
			++this.count;
			return null;
		}
	}

	@Override
	public CellValue incrementBy(CellValue value, Area2 area, boolean flag, int amount) {
		if (value != this.target) {
			return BoolArrayItem.FALSE;
		}
		else {
			this.count += amount;
			return null;
		}
	}
}
