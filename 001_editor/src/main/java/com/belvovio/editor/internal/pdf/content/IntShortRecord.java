/*
 * Pairs an int offset with a short size and writes them to a StringComparer2, the offset first and
 * then the size.
 */
package com.belvovio.editor.internal.pdf.content;

public class IntShortRecord {
    public final int offset;
    public final short size;

    public IntShortRecord(int pOffset, short pLength) {
        offset = pOffset;
        size = pLength;
    }

    public void writeTo(StringComparer2 writer) throws Exception {
        writer.writeInt(offset);
        writer.writeShort(size);
    }
}
