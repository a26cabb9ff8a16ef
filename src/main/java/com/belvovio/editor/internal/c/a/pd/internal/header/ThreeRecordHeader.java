/*
 * Decodes a fixed block of three 12-byte records into three LongTriple objects, kept in the order
 * they appear.
 */
package com.belvovio.editor.internal.c.a.pd.internal.header;

public class ThreeRecordHeader {
    private final LongTriple first;
    private final LongTriple second;
    private final LongTriple third;

    // Three 12-byte records stored from offset 60 of the data.
    public ThreeRecordHeader(byte[] data) {
        // Copies bytes 60 through 95, so the input needs at least 96 bytes or arraycopy throws an
        // index exception.
        byte[] headerData = new byte[36];
        System.arraycopy(data, 60, headerData, 0, 36);
        // One 12-byte buffer is refilled for each record. This works because LongTriple decodes
        // its values in the constructor. For example, the second record comes from data bytes 72
        // through 83.
        byte[] tripleData = new byte[12];
        System.arraycopy(headerData, 0, tripleData, 0, 12);
        this.first = new LongTriple(tripleData);
        System.arraycopy(headerData, 12, tripleData, 0, 12);
        this.second = new LongTriple(tripleData);
        System.arraycopy(headerData, 24, tripleData, 0, 12);
        this.third = new LongTriple(tripleData);
    }

    public LongTriple getFirst() {
        return first;
    }

    public LongTriple getSecond() {
        return second;
    }

    public LongTriple getThird() {
        return third;
    }
}
