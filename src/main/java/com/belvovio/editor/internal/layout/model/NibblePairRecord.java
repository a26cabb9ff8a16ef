/*
 * Target2 keeping one byte both as packed and as separate high and low nibbles; each setter
 * updates the other form.
 */
package com.belvovio.editor.internal.layout.model;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public final class NibblePairRecord extends Target2 {

    public NibblePairRecord() {
    }

    private int packed;

    public final int getPacked() {
        return packed;
    }

    public final void setPacked(int value) {
        packed = value;
        // Example: 0x3C gives high 3 and low 12. Bits above 7 stay in packed but feed neither
        // nibble.
        highNibble = packed >> 4 & 0xF;
        lowNibble = packed & 0xF;
    }

    private int lowNibble;

    public final int getLowNibble() {
        return lowNibble;
    }

    public final void setLowNibble(int value) {
        lowNibble = value;
        // Keeps only bits 4..7 of packed, so anything above bit 7 is dropped here; lowNibble
        // itself is stored unmasked.
        packed &= 0xF0;
        packed |= TypeHelper.toInt((byte)value, 0x06);
    }

    private int highNibble;

    public final int getHighNibble() {
        return highNibble;
    }

    public final void setHighNibble(int value) {
        highNibble = value;
        packed &= 0x0F;
        // The byte cast drops all but the low eight bits of value << 4 before conversion, so only
        // the value's low four bits can reach packed.
        packed |= TypeHelper.toInt((byte)(value << 4), 0x06);
    }
}
