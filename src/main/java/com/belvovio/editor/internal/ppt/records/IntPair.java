/*
 * A pair of ints with no setters, which toLong packs into one long with second in the high 32 bits
 * and first in the low 32.
 */
package com.belvovio.editor.internal.ppt.records;

public class IntPair {
    private int first;
    private int second;


    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    public int getFirst() {
        return this.first;
    }

    public int getSecond() {
        return this.second;
    }

    public long toLong() {
        // Masking first stops its sign from filling the high half; for example, first -1 and
        // second 2 give 0x2FFFFFFFF.
        return ((long) this.getSecond() << 32) | (this.getFirst() & 0xffffffffL);
    }
}
