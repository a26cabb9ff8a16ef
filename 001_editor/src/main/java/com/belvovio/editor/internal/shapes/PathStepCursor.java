/*
 * Range cursor over an area and an index span whose queries act on its own copy of a
 * GraphicsContext. The membership calls add or remove the value in that context and always answer
 * false. getFirst and getOffset return either the context's current value or, after a reset, the
 * context itself or its value for the area.
 */
package com.belvovio.editor.internal.shapes;

class PathStepCursor extends RangeBase implements RangeView {
    private final GraphicsContext graphics;

    public PathStepCursor(Area2 area, GraphicsContext context, int first, int last) {
        super(area, first, last);
        // Holds the result of context.copy(), so the cursor's changes go to that object rather
        // than to the one passed in.
        this.graphics = context.copy();
    }

    @Override
    public LayoutElement attach(Area2 targetArea) {
        // A null area keeps this cursor's area, and the new cursor gets another copy through the
        // constructor.
        return new PathStepCursor(targetArea == null ? area : targetArea, graphics, start, end);
    }

    @Override
    public boolean intersects(CellValue value) {
        graphics.add(value);
        return false;
    }

    @Override
    public boolean containsRange(CellValue value) {
        graphics.remove(value);
        return false;
    }

    @Override
    public CellValue getFirst() {
        if (reversed) {
            return graphics.current();
        }
        graphics.reset();
        return graphics;
    }

    @Override
    public CellValue getOffset(boolean positive) {
        if (positive) {
            if (graphics.contains(area, true)) {
                return null;
            }
        } else if (reversed) {
            if (graphics.contains(area, true)) {
                return graphics.current();
            }
        }
        graphics.reset();
        CellValue result = graphics.valueAt(area);
        // An empty numeric result is replaced by the shared NumberValue2.EMPTY.
        if (result.isNumber() && ((NumberValue2) result).isEmpty()) {
            result = NumberValue2.EMPTY;
        }
        return result;
    }

    @Override
    public CellValue getLast() {
        return null;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }
}
