/*
 * Adapts another CellIterator to a fixed span of count positions. The adapter keeps its own cursor
 * and takes a real cell from the source only at the position the source stands on; every other
 * position is filled with the source's nextValue.
 */
package com.belvovio.editor.internal.shapes;

class RangeIterator2 extends AbstractRangeView {

    public RangeIterator2(CellIterator cr, int length) {
        super(cr, length);
    }

    @Override
    public CellIterator copyIterator() {
        CellIterator c = source.copyIterator();
        if (c == null) {
            return null;
        } else {
            return new RangeIterator2(c, length);
        }
    }

    @Override
    public CellIterator copyWithContext(Area2 cr) {
        return new RangeIterator2(source.copyWithContext(cr), length);
    }

    /**
     * Returns true for any idx below count, even when the source can't move there. In that case
     * resetPending is false, and current falls back to source.nextValue.
     */
    @Override
    public boolean moveTo(int idx) {
        cursor = idx;

        if (idx < count) {
            if (source.moveTo(idx)) {
                resetPending = true;
                currentIndex = source.getPosition();
            } else {
                resetPending = false;
            }
            return true;
        }

        return false;
    }

    @Override
    public boolean hasNext() {
        cursor++;

        if (cursor < count) {
            if (resetPending && cursor > currentIndex) {
                if (source.hasNext()) {
                    currentIndex = source.getPosition();
                } else {
                    resetPending = false;
                }
            }

            return true;

        } else {
            return false;
        }
    }

    @Override
    public CellValue current() {
        return (resetPending && cursor == currentIndex) ? source.current() : source.nextValue();
    }

    @Override
    public CellValue nextValue() {
        return ErrorValue.DEFAULT;
    }

    @Override
    public CellValue previousValue() {
        return ErrorValue.DEFAULT;
    }

    @Override
    public boolean isFirst() {
        return true;
    }

    @Override
    public int getStart() {
        return 0;
    }

    @Override
    public int getStartIndex() {
        return horizontal ? count - 1 : 0;
    }

    @Override
    public int getEndIndex() {
        return 0;
    }

    @Override
    public int getLastIndex() {
        return horizontal ? 0 : count - 1;
    }

    @Override
    public int getFirstIndex() {
        return 0;
    }

    /**
     * Reports one less than count.
     */
    @Override
    public int getCount() {
        return count - 1;
    }

}
