/*
 * Reads and writes one entry of a font's table directory, a four-byte tag followed by checksum,
 * offset and length, and computes table checksums with calcChecksum.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.EndianReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.EndianWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

public class TableHeader {
    static final int RECORD_SIZE = 16;

    String tag;
    int checksum;
    int offset;
    int length;

    public TableHeader(EndianReader reader) {
        byte[] data = reader.readBytes(4);
        this.tag = StringUtils.fromBytes(data);
        this.checksum = reader.readInt();
        this.offset = reader.readInt();
        this.length = reader.readInt();
    }

    // Sums the data as big-endian 32-bit words; a trailing partial word is padded with zeros.
    public static int calcChecksum(byte[] data, int offset, int length) {
        int result = 0;
        int pos = offset;
        int end = offset + length;

        // For length 6, one full word is summed, then bytes 4 and 5 fill the top two bytes of a
        // final word; data 0,0,0,1,0x12,0x34 gives 1 + 0x12340000. Sums wrap on int overflow.
        int chunkCount = length / 4;
        for (int i = 0; i < chunkCount; i++) {
            int b1 = data[pos++] & 0xff;
            int b2 = data[pos++] & 0xff;
            int b3 = data[pos++] & 0xff;
            int b4 = data[pos++] & 0xff;
            result += b4 | (b3 << 8) | (b2 << 16) | (b1 << 24);
        }

        int b1 = (pos < end) ? data[pos++] & 0xff : 0;
        int b2 = (pos < end) ? data[pos++] & 0xff : 0;
        // At most three bytes remain after the full words, so the last one is read without
        // advancing pos.
        int b3 = (pos < end) ? data[pos] & 0xff : 0;

        result += (b3 << 8) | (b2 << 16) | (b1 << 24);
        return result;
    }

    void write(EndianWriter writer) {
        // Each tag character is cast to one byte, keeping only its low 8 bits, and every character
        // is written, so the tag's length sets how many bytes come before the checksum.
        int len = this.tag.length();
        for (int i = 0; i < len; ++i) {
            writer.writeByte((byte) this.tag.charAt(i));
        }

        writer.writeInt(this.checksum);
        writer.writeInt(this.offset);
        writer.writeInt(this.length);
    }
}
