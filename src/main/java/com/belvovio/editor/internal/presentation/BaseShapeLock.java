/*
 * Tracks shape locks as bits in lockBits. setLocked and isLocked work by bit index, and getNoLocks
 * reports whether no bit is set. Every bit operation passes through TypeHelper integer
 * conversions. The class also carries a lockFlags value, which takes a fixed default unless the
 * constructor supplies it, plus lock property and registry holders.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Defines the possible locks for a shape.
 */

public class BaseShapeLock implements IBaseShapeLock {

    ValueHolder3 getLockProperties() {
        return lockProperties;
    }

    StyleHolder2 getLockRegistry() {
        return lockRegistry;
    }

    /**
     * Starts at 0, so a new lock reports no locks.
     */
    private int lockBits;

    private int lockFlags = 65535;

    BaseShapeLock() {
    }

    BaseShapeLock(int lockFlags) {
        this.lockFlags = lockFlags;
    }

    /**
     Determines whether the no locks set.

     @return True is no locks set; false is at least one lock set.
     */
    @Override
    public boolean getNoLocks() {
        return TypeHelper.toUnsignedInt(Integer.valueOf(this.lockBits), 8) == 0;
    }

    /**
     * ORs together 1 shifted by each index, so bits 0 and 2 give 1 | 4 = 5, and no arguments
     * yields 0.
     */
    static int maskFromBits(byte... values) {
        int mask = 0;

        for (byte p : values) {
            mask = TypeHelper
                    .toUnsignedInt(Integer.valueOf(TypeHelper.toInt(Integer.valueOf(mask), 8) | TypeHelper.toInt(Integer
                            .valueOf(TypeHelper.toUnsignedInt(Integer.valueOf(1 << p), 9)), 8)), 9);
        }

        return mask;
    }

    /**
     * Tests a single bit, so with lockBits 5 and bit 2, 5 & 4 = 4, which is non-zero and reports
     * locked.
     */
    boolean isLocked(byte bit) {
        return (TypeHelper.toInt(Integer.valueOf(this.lockBits), 8) & (1 << bit)) != 0;
    }

    /**
     * Setting ORs the mask in, and clearing ANDs with its complement, so clearing bit 0 from 5
     * leaves 4.
     */
    void setLocked(byte bit, boolean value) {
        int mask = TypeHelper.toUnsignedInt(Integer.valueOf(1 << bit), 9);

        if (value) {
            this.lockBits = TypeHelper
                    .toUnsignedInt(Integer.valueOf(TypeHelper.toInt(Integer.valueOf(this.lockBits), 8)
                            | TypeHelper.toInt(Integer.valueOf(mask), 8)), 9);
        } else {
            this.lockBits = TypeHelper.toUnsignedInt(Integer.valueOf(
                    TypeHelper.toInt(Integer.valueOf(this.lockBits), 8)
                            & TypeHelper.toInt(Integer.valueOf(TypeHelper.toUnsignedInt(
                            Integer.valueOf(~TypeHelper.toInt(Integer.valueOf(mask), 8)), 9)), 8)), 9);
        }
    }

    /**
     * Initialized at declaration, so both getters return non-null holders right after either
     * constructor.
     */
    private ValueHolder3 lockProperties = new ValueHolder3();
    private StyleHolder2 lockRegistry = new StyleHolder2();
}
