/*
 * Wraps a KeyedAtom built with 191 and a value, setting or clearing single bits while keeping the
 * value within 32 bits; setEnabled always sets 0x20000 and sets 2 from its argument, so from 0 it
 * yields 0x20002 for true and 0x20000 for false.
 */
package com.belvovio.editor.internal.ppt.records;

public class EscherOptionsFlags extends KeyedAtom {
    public EscherOptionsFlags(long value) {
        super(191, value);
    }

    public EscherOptionsFlags() {
        super(191, 0L);
    }
    public final void setHighFlag(boolean value) {
        setFlagBits(0x20000, value);
    }

    public final void setLowFlag(boolean value) {
        setFlagBits(2, value);
    }

    public final void setEnabled(boolean blipsEnabled) {
        setHighFlag(true);
        setLowFlag(blipsEnabled);
    }

    private void setFlagBits(int flag, boolean value) {
        setValue(value ? (getValue() | flag & 0xFFFFFFFFL) & 0xFFFFFFFFL : getValue() & ~(flag & 0xFFFFFFFFL) & 0xFFFFFFFFL);
    }
}
