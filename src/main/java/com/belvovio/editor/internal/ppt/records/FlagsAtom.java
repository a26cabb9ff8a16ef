/*
 * Keyed atom of type 959 whose value is a 32-bit word of flag bits; each setter sets or clears one
 * bit and keeps the other low bits.
 */
package com.belvovio.editor.internal.ppt.records;

public class FlagsAtom extends KeyedAtom {
    public FlagsAtom(long key) {
        super(959, false, key);
    }

    public FlagsAtom() {
        super(959, false, 0L);
    }

    public final void setFlagBit17(boolean value) {
        // 131072 is bit 17 and -131073 is its complement; the 0xffffffffL mask keeps the result
        // within 32 unsigned bits, so 0x20001 cleared gives 0x1.
        this.setValue(value ? (this.getValue() | 131072L) & 0xffffffffL : this.getValue() & -131073L & 0xffffffffL);
    }

    public final void setFlagBit15(boolean value) {
        this.setValue(value ? (this.getValue() | 32768L) & 0xffffffffL : this.getValue() & -32769L & 0xffffffffL);
    }

    public final void setFlagBit9(boolean value) {
        this.setValue(value ? (this.getValue() | 512L) & 0xffffffffL : this.getValue() & -513L & 0xffffffffL);
    }

    public final void setFlagBit1(boolean value) {
        // 2L is bit 1 and -3L clears only that bit.
        this.setValue(value ? (this.getValue() | 2L) & 0xffffffffL : this.getValue() & -3L & 0xffffffffL);
    }

    public final void setFlagBit0(boolean value) {
        this.setValue(value ? (this.getValue() | 1L) & 0xffffffffL : this.getValue() & -2L & 0xffffffffL);
    }
}
