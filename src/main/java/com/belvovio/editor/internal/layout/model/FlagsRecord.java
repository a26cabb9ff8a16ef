/*
 * Target2 that packs several small fields into one int: an enabled bit at bit 0, a six-bit level
 * at bits 2..7 and a byte of two nibbles at bits 8..15. Each accessor masks and shifts only its
 * own bits, so setting one field leaves the others as they were.
 */
package com.belvovio.editor.internal.layout.model;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class FlagsRecord extends Target2 {
    private int flags;

    public final int getFlags() {
        return flags;
    }

    public final void setFlags(int value) {
        flags = value;
    }

    public final boolean isEnabled() {
        return (flags & 0x01) == 0x01;
    }

    public final void setEnabled(boolean value) {
        if (value) {
            this.flags |= 0x01;
        } else {
            // Clears bit 0 through setFlags, while the true branch sets the bit on the field
            // directly.
            setFlags((getFlags() & (int)0xFFFE));
        }
    }

    // bits 2..7 hold the level
    public final byte getLevel() {
        // Example: flags 0x0D gives 0x0C >> 2 = 3. The result always lies in 0..63.
        return (byte)((flags & 0xFC) >> 2);
    }

    public final void setLevel(byte value) {
        // Only the low six bits of the shifted value survive the 0xFC mask below, so a level of 3
        // is stored as 0x0C.
        int packed = TypeHelper.toInt(value, 0x06) << 2;
        flags &= (int)(~0xFC);
        flags |= (int)(packed & 0xFC);
    }

    // bits 8..15 hold the nibble pair
    public final NibblePairRecord getNibbles() {
        // The byte's low four bits become the high nibble and its upper four bits become the low
        // nibble; for 0xAB this gives high 0xB and low 0xA.
        int packed = (flags >> 8) & 0xFF;

        NibblePairRecord nibbles = new NibblePairRecord();
        int high = packed & 0xF;
        int low = (packed >> 4) & 0xF;
        nibbles.setLowNibble(low);
        nibbles.setHighNibble(high);

        return nibbles;
    }

    public final void setNibbles(NibblePairRecord value) {
        // The high nibble goes to bits 12..15 and the low nibble to bits 8..11. Neither is masked
        // to four bits, so values above 15 spill into neighbouring bits. High 3 and low 5 store
        // 0x35 in bits 8..15.
        int shiftedHigh = value.getHighNibble() << 4;
        int combined = shiftedHigh | value.getLowNibble();
        int packed = combined << 8;

        flags &= 0x7FFF00FF;
        flags |= packed;
    }
}
