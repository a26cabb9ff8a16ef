/*
 * Steps through cells one position at a time, with the sign of the step fixed at construction from
 * the spec's direction.
 */
package com.belvovio.editor.internal.layout4;

/**
 * Cell iterator that moves one step backward (direction 2) or forward (direction 3).
 */
final class StepCursor extends CellIterator {
    private int step;

    StepCursor(RelativePositionSpec spec) {
        super(spec);
        switch (spec.getDirection()) {
            case 2:
                step = -1;
                return;
            case 3:
                step = 1;
                return;
            default:
                throwUnknownDirection();
                return;
        }
    }

    @Override
    protected final boolean advance() {
        // Returns whatever cells.advanceBy reports for a move of -1 or +1.
        return cells.advanceBy(step);
    }
}
