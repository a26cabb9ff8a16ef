/*
 * Reads and writes one entry that pairs a four-character tag with checksum, offset and length
 * ints. It also sums a byte range into the kind of checksum such an entry holds.
 */
package com.belvovio.editor.internal.c.a.s.internal.font;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class TableRecord {
    public String tag;
    public int checksum;
    public int offset;
    public int length;

    public TableRecord(BinaryReader2 reader) {
        this.tag = StringHelper.fromChars(reader.readChars(4));
        this.checksum = reader.readInt();
        this.offset = reader.readInt();
        this.length = reader.readInt();
    }

    public final void writeTo(BinaryWriter writer) {
        for (int index = 0; index < this.tag.length(); ++index) {
            // Each char is cast to one byte, keeping only its low 8 bits.
            writer.writeByte((byte) this.tag.charAt(index));
        }
        writer.writeInt(this.checksum);
        writer.writeInt(this.offset);
        writer.writeInt(this.length);
    }

    public static int computeChecksum(byte[] bytes, int offset, int length) {
        int sum = 0;
        int nlongs = length / 4;
        int pos = offset;
        int end = offset + length;

        // Whole big-endian words are added with int overflow wrapping. The up to three trailing
        // bytes then fill the high end of one last word. For example, bytes 00 00 00 01 02 03 add
        // 1 plus 0x02030000, giving 0x02030001.
        for (int i = 0; i < nlongs; i++) {
            sum += (((bytes[pos++] & 0xff) << 24) | ((bytes[pos++] & 0xff) << 16) | ((bytes[pos++] & 0xff) << 8) | ((bytes[pos++] & 0xff) << 0));
        }

        // up to three trailing bytes, zero-padded to a full word
        int[] temp = new int[4];
        int pos2 = 0;
        while (pos < end && pos2 < 3) {
            temp[pos2++] = bytes[pos++] & 0xff;
        }

        sum += ((temp[0] << 24) | (temp[1] << 16) | (temp[2] << 8) | (temp[3] << 0));

        return sum;
    }
}
