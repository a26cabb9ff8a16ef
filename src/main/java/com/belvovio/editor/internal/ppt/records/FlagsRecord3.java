/*
 * Keyed atom with key 383 whose value is tested as a bit set: 524288 drives isLocked and 8 drives
 * isHidden.
 */
package com.belvovio.editor.internal.ppt.records;

public class FlagsRecord3 extends KeyedAtom {
    public FlagsRecord3(long value) {
        super(383, value);
    }

    public FlagsRecord3() {
        super(383, 0L);
    }

    public final boolean isLocked() {
        return hasFlag(524288);
    }

    public final boolean isHidden() {
        return hasFlag(8);
    }

    public final boolean isEffectivelyLocked() {
        // True when the lock bit is clear or the hidden bit is set, so a value of exactly 524288
        // gives false.
        return !isLocked() || isHidden();
    }

    private boolean hasFlag(int mask) {
        return (getValue() & (mask & 0xFFFFFFFFL) & 0xFFFFFFFFL) != 0L;
    }
}
