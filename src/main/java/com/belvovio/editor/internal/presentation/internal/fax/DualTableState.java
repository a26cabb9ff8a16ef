/*
 * Keeps two colour codes and two matching values, ordered by grayFirst, and a phase of 0 or 1 that
 * selects between them. The no-argument advance toggles the phase and bumps steps, which indexes
 * counts, the per-run totals kept by the subclass.
 */
package com.belvovio.editor.internal.presentation.internal.fax;

import com.belvovio.editor.internal.pixels3.ColorSpaceUtils;

public class DualTableState {
    protected final int[] codes;
    protected int[] counts;
    protected int steps;
    protected int phase;
    private final int[] values;

    public DualTableState(int size, boolean grayFirst) {
        if (grayFirst) {
            this.codes = new int[]{ ColorSpaceUtils.getGrayscaleIndex(), ColorSpaceUtils.getCmykIndex()};
            // The values are scaled by 100, giving 25500 and 0, and always pair with codes at the
            // same position.
            this.values = new int[]{0xFF * 100, 0x00 * 100};
        } else {
            this.codes = new int[]{ ColorSpaceUtils.getCmykIndex(), ColorSpaceUtils.getGrayscaleIndex()};
            this.values = new int[]{0x00 * 100, 0xFF * 100};
        }

        // There is one slot per possible run plus one, so steps can reach size without leaving the
        // array.
        this.counts = new int[size + 1];
    }

    public final int currentValue() {
        return this.values[this.phase];
    }

    /**
     * Reports the phase that would follow, 0 to 1 or 1 to 0, without changing it.
     */
    public final int nextPhase() {
        int next = this.phase + 1;
        if (next > 1) {
            next = 0;
        }

        return next;
    }

    public final int getPhase() {
        return this.phase;
    }

    public final int[] getCounts() {
        return this.counts;
    }

    public final void resetPhase() {
        this.phase = 0;
    }

    public final void advance() {
        this.steps++;
        this.phase++;
        if (this.phase == 2) {
            this.phase = 0;
        }
    }
}
