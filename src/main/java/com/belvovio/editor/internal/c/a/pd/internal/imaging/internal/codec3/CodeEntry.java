/*
 * Holds a mode, length and count triple, built from fixed values, from the static table, or from
 * any int array laid out in triples. BitWriter.writeBits uses mode as a bit count and length as
 * the bits to write.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec3;

public class CodeEntry {

    // triples of mode, length and count
    private static final int[] table;

    static {
        // Seven triples of three ints each, read through fromTableIndex.
        table = new int[21];
        table[0] = 0x7;
        table[1] = 0x3;
        table[2] = 0x0;
        table[3] = 0x6;
        table[4] = 0x3;
        table[5] = 0x0;
        table[6] = 0x3;
        table[7] = 0x3;
        table[8] = 0x0;
        table[9] = 0x1;
        table[10] = 0x1;
        table[11] = 0x0;
        table[12] = 0x3;
        table[13] = 0x2;
        table[14] = 0x0;
        table[15] = 0x6;
        table[16] = 0x2;
        table[17] = 0x0;
        table[18] = 0x7;
        table[19] = 0x2;
        table[20] = 0x0;
    }

    private int mode;
    private int length;
    private int count;

    public static CodeEntry createModeThree() {
        CodeEntry entry = new CodeEntry();
        entry.mode = 0x3;
        entry.length = 0x1;
        entry.count = 0x0;
        return entry;
    }

    public static CodeEntry createModeFour() {
        CodeEntry entry = new CodeEntry();
        entry.mode = 0x4;
        entry.length = 0x1;
        entry.count = 0x0;
        return entry;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public static CodeEntry fromTableIndex(int index) {
        // Shifts the index by 3 into the seven-triple table, so valid indexes run from -3 (the
        // first triple) to 3 (the last). Any other index throws ArrayIndexOutOfBoundsException.
        return fromArray(table, index + 0x3);
    }

    public static CodeEntry fromArray(int[] values, int index) {
        // Example: index 2 reads values[6], values[7] and values[8].
        int offset = index * 3;
        CodeEntry entry = new CodeEntry();
        entry.mode = values[offset];
        entry.length = values[offset + 1];
        entry.count = values[offset + 2];
        return entry;
    }

}
