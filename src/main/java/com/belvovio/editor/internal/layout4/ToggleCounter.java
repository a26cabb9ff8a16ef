package com.belvovio.editor.internal.layout4;

/**
 * Counter that moves forward and back and reports when boundary values are reached.
 */
final class ToggleCounter {
    private boolean forward;
    private int counter;

    ToggleCounter(boolean forward, boolean startAtEnd) {
        this.forward = forward;
        // The end value is 1 going forward and -1 going backward. The counter starts there or at
        // 0.
        this.counter = startAtEnd ? getEndValue() : 0;
    }

    /**
     * Advances counter to next value.
     *
     * @return True if the counter reached 1 (forward) or 0 (backward).
     */
    final boolean advance() {
        int one = forward ? 1 : 0;
        // The counter is not clamped. Going forward from 0, advance returns true at 1, and a
        // second advance reaches 2 and returns false.
        if (++counter == one) {
            return true;
        }

        return false;
    }

    /**
     * Returns counter to previous value.
     *
     * @return True if the counter reached 0 (forward) or -1 (backward).
     */
    final boolean retreat() {
        int change = forward ? 0 : -1;
        if (--counter == change) {
            return true;
        }

        return false;
    }

    /**
     * @return True if counter at the end value.
     */
    final boolean isAtEnd() {
        if (counter == getEndValue())
            return true;

        return false;
    }

    private int getEndValue() {
        return forward ? 1 : -1;
    }
}
