/*
 * Tests one Boolean flag, looked up by range in a cell value, and reports a match, optionally
 * inverted; intersects records the outcome in state, which getLast reports.
 */
package com.belvovio.editor.internal.shapes;

class ConditionalFormatState implements RangeView, ItemCursor {
	private boolean state;
	private final Area2 range;
	private final boolean invert;

	ConditionalFormatState(Area2 ca, boolean invert) {
		range = ca;
		this.invert = invert;
		state = false;
	}

	@Override
	public LayoutElement attach(Area2 r) {
		if (r == null)
			return this;
		// A non-null range gives a new instance with state reset and the same invert setting.
		return new ConditionalFormatState((r == null) ? this.range : r, invert);
	}

	@Override
	public boolean isVisible() {
		return false;
	}

	@Override
	public void setVisible(boolean value) {
	}

	@Override
	public void add(Area2 r) {
		// Overwrites the bounds of the existing range object, so anyone else holding it sees the
		// change.
		if (r != range) {
			range.first = r.first;
			range.last = r.last;
		}
	}

	@Override
	public int size() {
		return 13;
	}

	@Override
	public boolean intersects(CellValue indexToCheck) {
		// Set flag without invert: state true, match. Unset or missing flag with invert: state
		// false, match. Otherwise false, state untouched.
		BoolArrayItem item = indexToCheck.get(range);
		if ((item != null) && item.isSet()) {
			if (!invert) {
				state = true;
				return true;
			}
		} else if (invert) {
			state = false;
			return true;
		}
		return false;
	}

	@Override
	public boolean containsRange(CellValue i) {
		return intersects(i);
	}

	@Override
	public void reset() {
	}

	@Override
	public boolean tryAdvance(int index, CellValue value) {
		return intersects(value);
	}

	@Override
	public CellValue getFirst() {
		return (invert) ? BoolArrayItem.TRUE : BoolArrayItem.FALSE;
	}

	@Override
	public CellValue getOffset(boolean flag) {
		return (invert) ? BoolArrayItem.TRUE : BoolArrayItem.FALSE;
	}

	@Override
	public CellValue getLast() {
		return (state) ? BoolArrayItem.TRUE : BoolArrayItem.FALSE;
	}

	@Override
	public boolean isEmpty() {
		return true;
	}
}
