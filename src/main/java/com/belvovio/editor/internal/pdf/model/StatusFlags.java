/*
 * Packs several settings into one int, and each accessor masks and shifts only its own bits.
 */
package com.belvovio.editor.internal.pdf.model;

// Bit 0 holds the enabled flag, bits 2-7 the level and bits 8-15 a nibble pair.
public final class StatusFlags extends PackedRecord {
    private int flags;

    public int getFlags() {
        return flags;
    }

    public void setFlags(int value) {
        flags = value;
    }

    public boolean isEnabled() {
        return ((flags & 1) == 1);
    }

    public void setEnabled(boolean value) {
        if (value) {
            flags = (flags | 1);
        } else {
            flags = (flags & 0xFFFE);
        }
    }

    public byte getLevel() {
        // Yields 0 to 63; for example, flags 0x14 gives level 5.
        return (byte) ((flags & 0xFC) >> 2);
    }

    public void setLevel(byte value) {
        // Level 5 becomes 0x14; the 0xFC mask keeps only six bits, so levels above 63 lose their
        // upper bits.
        int temp = (value & 0xFF) << 2;
        flags = flags & ~0xFC;
        flags = flags | (0xFC & temp);
    }

    public NibblePair getNibblePair() {
        // Bits 12-15 go to setLow and bits 8-11 go to setHigh of a new NibblePair.
        int hex = (flags >> 8) & 0xFF;
        NibblePair pair = new NibblePair();
        pair.setLow((hex >> 4) & 0xf);
        pair.setHigh(hex & 0xf);
        return pair;
    }

    public void setNibblePair(NibblePair value) {
        int hex = (value.getHigh() << 4 | value.getLow()) << 8;
        flags = (flags & 0x7FFF00FF);
        flags = flags | hex;
    }
}
