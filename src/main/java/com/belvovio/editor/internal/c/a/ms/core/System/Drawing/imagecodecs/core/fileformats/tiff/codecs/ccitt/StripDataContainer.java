package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.codecs.ccitt;

import com.belvovio.editor.internal.c.a.ms.lang.Operators;

/**
 * base class for containers of a strip data.
 */
abstract class StripDataContainer {
    /**
     * index in data array
     */
    protected int currentIndex;
    /**
     * data value saved
     */
    protected long currentValue;
    /**
     * count of bits held in the current value
     */
    protected int bitShift;

    /**
     * Clear data from the value
     *
     * @param count bits to remove
     */
    public void clearCurrentData(int count) {
        // The value is treated as unsigned 32-bit, and bits are consumed from the low end.
        this.currentValue = ((Operators.castToUInt32(this.currentValue, 10) >>> count));
        this.bitShift -= count;
    }

    /**
     * removes data to byte boundary
     */
    public void shiftToByteBoundary() {
        // Drops the bits beyond the last multiple of 8. A bitShift of 13 loses 5 bits, leaving 8.
        int shift = this.bitShift & (~7);
        int delta = this.bitShift - shift;
        this.clearCurrentData(delta);
    }

    /**
     * Finds first count bits of current value
     *
     * @param count bits to find.
     * @return the lowest count bits of the current value
     */
    public int getBits(int count) {
        // Reads the low count bits without consuming them. For value 0b1101 and count 3, the
        // result is 5. count must stay below 32, because Java shifts an int by count mod 32.
        return Operators.castToInt32(Operators.castToUInt32(Operators.castToInt64(this.currentValue, 10)
                & ((1 << count) - 1), 11), 11);
    }

    /**
     * Clears data fields values
     */
    protected void clearData() {
        this.bitShift = 0;
        this.currentIndex = 0;
        this.currentValue = 0;
    }
}
