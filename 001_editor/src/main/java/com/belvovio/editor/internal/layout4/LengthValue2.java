/*
 * Length attribute value paired with a mode, in which mode 2 stands for no value and a zero value
 * forces that mode.
 */
package com.belvovio.editor.internal.layout4;

final class LengthValue2 extends InternableComplexAttr implements ComplexAttribute2, Cloneable {
    private int mode;
    private int value;

    /**
     * setMode runs before setValue, so new LengthValue2(1, 0) ends in mode 2 and new
     * LengthValue2(2, 5) ends in mode 0 with value 5.
     */
    LengthValue2(final int mode, final int n) {
        this.setMode(mode);
        this.setValue(n);
    }

    final int getMode() {
        return this.mode;
    }

    // Mode 2 means no value; switching to it clears the stored value.
    final void setMode(final int mode) {
        this.notifyChanging();
        this.mode = mode;
        if (mode == 2) {
            this.value = 0;
        }
    }

    final int getValue() {
        if (this.mode == 2) {
            return 0;
        }
        return this.value;
    }

    final void setValue(final int value) {
        this.notifyChanging();
        // Zero switches to mode 2; a nonzero value leaves modes other than 2 untouched but lifts
        // mode 2 to mode 0.
        if (value == 0) {
            this.mode = 2;
        } else if (this.mode == 2) {
            this.mode = 0;
        }
        this.value = value;
    }

    @Override
    public final boolean isInheritedComplexAttr() {
        return false;
    }

    @Override
    public final ComplexAttribute2 deepCloneComplexAttr() {
        return (LengthValue2) this.memberwiseClone();
    }

    private boolean valueEquals(final LengthValue2 lengthValue2) {
        return this.value == lengthValue2.value && this.mode == lengthValue2.mode;
    }

    @Override
    public final boolean equals(final Object o) {
        return o != null && this.getClass() == o.getClass() && this.valueEquals((LengthValue2) o);
    }

    @Override
    public final int hashCode() {
        // Both fields feed the hash, matching equals; for value 3 and mode 0 it gives 1191.
        return this.value * 397 ^ this.mode;
    }

    private Object memberwiseClone() {
        try {
            return this.clone();
        } catch (CloneNotSupportedException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
