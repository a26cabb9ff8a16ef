/*
 * Unpacks one int into a 20-bit high part, which must equal a fixed constant, and a 12-bit low
 * part.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout3;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public final class PackedDescriptor extends LayoutElement {
    private int highBits;
    private int lowBits;

    /**
     * The defaults match the only high part that assign accepts, paired with a low part of 2.
     */
    public PackedDescriptor() {
        highBits = 900097;
        lowBits = 2;
    }

    public final int getHighBits() {
        return highBits;
    }

    private void setHighBits(int value) {
        if (value != 900097) {
            throw new ArgumentOutOfRangeException("value");
        }

        highBits = value;
    }

    public final int getLowBits() {
        return lowBits;
    }

    private void setLowBits(int value) {
        lowBits = value;
    }

    @Override
    public void assign(Object instance) {
        int value = TypeHelper.checkNotNull(instance, int.class).intValue();
        // The mask is a long, so the int's sign bit is kept as a plain bit and the shift yields 0
        // to 1048575. The high part is set first, so a mismatch throws before lowBits changes.
        setHighBits((int) ((value & 0xFFFFF000L) >> 12));
        // Keeps bits 0-11; a low part of 0x002 gives 2.
        setLowBits((int) (value & 0xFFF));
    }
}
