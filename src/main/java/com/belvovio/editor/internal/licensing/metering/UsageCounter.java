/*
 * Tracks two levels that only ever rise: maxLevel, the strongest check result recorded, and
 * currentLevel, the highest feature level seen. mergeCounters folds one counter into another.
 */
package com.belvovio.editor.internal.licensing.metering;

import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;

public class UsageCounter {

    private int maxLevel;
    private int currentLevel;

    /**
     * Returns false when either counter is null, leaving counter unchanged.
     */
    public static boolean mergeCounters(UsageCounter counter, UsageCounter other) {
        if (counter == null) {
            return false;
        }
        return counter.absorb(other);
    }

    public final boolean tryRaiseMax(int level) {
        // For example, at max 1, tryRaiseMax(2) sets 2 and returns true, and a following
        // tryRaiseMax(1) returns false.
        if (this.maxLevel < level) {
            this.maxLevel = level;
            return true;
        }
        return false;
    }

    public final int getMaxLevel() {
        return this.maxLevel;
    }

    public final int getCurrentLevel() {
        return this.currentLevel;
    }

    public final void setCurrentLevel(int level) {
        // Lower values, including the -1 from a failed lookup, are ignored.
        if (level > this.currentLevel) {
            this.currentLevel = level;
        }
    }

    private boolean absorb(UsageCounter other) {
        if (other == null) {
            return false;
        }
        this.setCurrentLevel(MathUtils.max(this.currentLevel, other.currentLevel));
        // The result is not used, so absorb returns true whenever other is non-null.
        this.tryRaiseMax(other.maxLevel);
        return true;
    }

}
