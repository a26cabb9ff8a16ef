/*
 * Keeps a RangeArea and one CellValue state, and getFirst, getOffset and getLast all return that
 * state. intersects and containsRange are the only methods that change the state. size is fixed at
 * 15, isEmpty and isVisible always return true, and setVisible does nothing.
 */
package com.belvovio.editor.internal.shapes;

class LayoutCursor implements RangeView {

    private RangeArea bounds;

    private CellValue currentState = BlankValue.INSTANCE;

    LayoutCursor(RangeArea bounds) {
        this.bounds = bounds;
    }

    @Override
	public LayoutElement attach(RangeArea bounds) {
        if (bounds == null) {
            return this;
        }

        return new LayoutCursor(bounds);
    }

    @Override
	public int size() {
        return 15;
    }

    @Override
	public boolean isEmpty() {
        return true;
    }

    @Override
	public boolean isVisible() {
        return true;
    }

    @Override
	public void setVisible(boolean visible) {

    }

    @Override
	public void add(RangeArea bounds) {

        // Copies first and last into the held RangeArea object instead of replacing the reference,
        // so other holders of that object see the change.
        if (bounds != this.bounds) {
            this.bounds.first = bounds.first;
            this.bounds.last = bounds.last;
        }
    }

    @Override
	public boolean intersects(CellValue index) {
        // This is an identity comparison: only that exact instance resets the state and returns
        // true, and any other value leaves the state unchanged.
        if (index == BoolArrayItem.TRUE) {
            this.currentState = BlankValue.INSTANCE;
            return true;
        } else {
            return false;
        }
    }

    @Override
	public boolean containsRange(CellValue index) {
        CellValue intersectionState = index.intersectWith(this.bounds);

        // The stop check comes before the match check, so a result that reports both is stored and
        // answers false.
        if (intersectionState.isStop()) {
            currentState = intersectionState;
            return false;
        }

        if (intersectionState.isMatch()) {
            currentState = intersectionState;
            return true;
        }

        // A result that is neither stop nor match resets the state to blank but still answers
        // true.
        currentState = BlankValue.INSTANCE;
        return true;
    }

    @Override
	public CellValue getFirst() {
        return currentState;
    }

    @Override
	public CellValue getOffset(boolean before) {
        return currentState;
    }

    @Override
	public CellValue getLast() {
        return currentState;
    }

}
