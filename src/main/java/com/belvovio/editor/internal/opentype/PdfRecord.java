/*
 * Record of offset, length, count, level and index, all set once by the package-private
 * constructor; only the length can be read back.
 */
package com.belvovio.editor.internal.opentype;

public class PdfRecord {
    private long offset;
    private int length;
    private int count;
    private int level;
    private int index;

    PdfRecord(long offset, int length, int count, int level, int index) {
        this.offset = offset;
        this.length = length;
        this.count = count;
        this.level = level;
        this.index = index;
    }

    public final int getLength() {
        return length;
    }
}
