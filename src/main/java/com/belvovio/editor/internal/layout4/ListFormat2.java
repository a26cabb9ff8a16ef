/*
 * Holds list-numbering settings: two flags, three nine-entry per-level arrays and a number format
 * string. It hashes all of these together and clones itself through Object.clone. The array
 * getters return the live arrays, so callers edit the levels in place.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.DateValue;
import com.belvovio.editor.internal.support.internal.HashUtil;

final class ListFormat2 extends Revision2 implements ComplexAttribute2, Cloneable {
    private boolean enabled;
    private boolean locked;
    private byte[] levelKinds = new byte[9];
    private int[] levelStarts = new int[9];
    private int[] levelOffsets = new int[9];
    private String numberFormat = "";

    ListFormat2() {
        super("", DateValue.DEFAULT);
    }

    @Override
    public final int hashCode() {
        // Each value is folded in with multiply-by-397 then XOR, in a fixed order: flags, kinds,
        // starts, offsets, then the format. A null format is skipped.
        int hash = HashUtil.hash(this.enabled) * 397 ^ HashUtil.hash(this.locked);
        for (byte levelKind : this.levelKinds) {
            hash = hash * 397 ^ levelKind;
        }
        for (int levelStart : this.levelStarts) {
            hash = hash * 397 ^ levelStart;
        }
        for (int levelOffset : this.levelOffsets) {
            hash = hash * 397 ^ levelOffset;
        }
        if (this.numberFormat != null) {
            hash = hash * 397 ^ this.numberFormat.hashCode();
        }
        return hash;
    }

    final boolean isDefined() {
        return this.enabled || hasCustomLevels();
    }

    /**
     * Never true while unlocked. When locked, it is true as soon as any level start differs from
     * 23, so a locked instance still holding the default zero starts counts as custom.
     */
    final boolean hasCustomLevels() {
        if (!this.locked) {
            return false;
        }
        for (int i : this.levelStarts) {
            if (i != 23) {
                return true;
            }
        }
        return false;
    }

    final boolean isEnabled() {
        return this.enabled;
    }

    final void setEnabled(boolean z) {
        this.enabled = z;
    }

    final boolean isLocked() {
        return this.locked;
    }

    final void setLocked(boolean z) {
        this.locked = z;
    }

    final byte[] getLevelKinds() {
        return this.levelKinds;
    }

    final int[] getLevelStarts() {
        return this.levelStarts;
    }

    final int[] getLevelOffsets() {
        return this.levelOffsets;
    }

    final String getNumberFormat() {
        return this.numberFormat;
    }

    final void setNumberFormat(String str) {
        this.numberFormat = str;
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public final boolean isInheritedComplexAttr() {
        return false;
    }

    @Override
    public final ComplexAttribute2 deepCloneComplexAttr() {
        return (ListFormat2) memberwiseClone();
    }

    /**
     * Object.clone is shallow, so the clone shares the three level arrays with this instance. The
     * class implements Cloneable, so the checked exception is only rethrown as
     * IllegalStateException.
     */
    private Object memberwiseClone() {
        try {
            return clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
