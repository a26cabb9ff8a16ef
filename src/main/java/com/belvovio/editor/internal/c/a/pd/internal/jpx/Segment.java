/*
 * Start, end, length and crc as longs, plus a Block array that stays null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.jpx;

class Segment {
    long start;
    long end;
    long length = 0;
    long crc = 0;
    Block[] entries;

    // Constructor
    public Segment() {
        this.length = 0;
        this.end = 0;
        this.start = 0;
    }
}
