package com.belvovio.editor.internal.c.a.pd.internal.openxml;

import com.belvovio.editor.internal.c.a.pd.internal.records2.PackedBytes;

/**
 * The unpacked form of a records2.PackedEntry (see PackedEntry.toRecord): low and high values, the
 * 5-bit index, the two flags and the slot turned into a spec.
 */
public class PackedRecord {
    private short low;
    private int high;
    private byte index;
    private boolean flagOne;
    private boolean flagTwo;
    private PackedBytes slotSpec;

    public void setLow(short value) {
        this.low = value;
    }

    public void setHigh(int value) {
        this.high = value;
    }

    public void setIndex(byte value) {
        this.index = value;
    }

    public void setFlagOne(boolean value) {
        this.flagOne = value;
    }

    public void setFlagTwo(boolean value) {
        this.flagTwo = value;
    }

    public void setSlotSpec(PackedBytes value) {
        this.slotSpec = value;
    }
}
