package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public abstract class NibbleFieldBlock extends BaseRecord {
    protected NibbleFieldBlock(BaseRecord parent) {
        super(parent);
    }

    /**
     * Reads bits 8-11 of the mask word as 0..15. For example, mask 0x0A30 gives 0x0A, which is 10.
     * Bit 15 is masked off, so the sign of the short never leaks in.
     */
    final byte getHighNibble() {
        return (byte) ((this.getMaskWord() & 0xF00) >> 8);
    }

    // Stores the low four bits of the value in bits 8-11 of the mask word.
    final void setHighNibble(byte value) {
        short val =
                (short) ((TypeHelper.toInt(Byte.valueOf(value), 6) & 0xF) << 8);
        // Clearing must come before the OR. OR alone would keep old bits: old 0x5 with new 0xA
        // would read back as 0xF.
        this.setMaskWord((short) (this.getMaskWord() & ~0xF00));
        this.setMaskWord((short) (this.getMaskWord() | val));
    }
}
