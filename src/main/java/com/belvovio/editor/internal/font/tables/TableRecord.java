package com.belvovio.editor.internal.font.tables;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.util.BigEndianReader;
import com.belvovio.editor.internal.c.a.pd.internal.textio.BigEndianWriter;

/**
 * One 16-byte table directory entry: a 4-byte tag followed by three big-endian 32-bit fields.
 */
public class TableRecord {

    /**
     * The size of this record in bytes.
     */
    public static final int RECORD_SIZE = 16;

    /**
     * The table tag, four ASCII characters.
     */
    public String tag;

    /**
     * Calculated checksum value.
     */
    public int checksum;

    /**
     * Offset of the stream where this table's data begins.
     */
    public int offset;

    /**
     * Length of the data table, in bytes.
     */
    public int length;

    /**
     * Initializes a new instance of the TableRecord class
     *
     * @param reader the reader
     */
    public TableRecord(BigEndianReader reader) {
        // Field order is tag, checksum, offset, length, which write must match.
        this.tag = StringHelper.fromChars(reader.readChars(4));
        this.checksum = reader.readInt32();
        this.offset = reader.readInt32();
        this.length = reader.readInt32();
    }

    /**
     * Write the record out to the specified stream.
     *
     * @param strm The target stream.
     */
    public final void write(BigEndianWriter strm) {
        // One byte is written per char, so the tag must hold exactly four chars below 256 to keep
        // the record at 16 bytes.
        for (int i = 0; i < this.tag.length(); i++) {
            strm.writeByte((byte) this.tag.charAt(i));
        }

        strm.writeInt32(this.checksum);
        strm.writeInt32(this.offset);
        strm.writeInt32(this.length);
    }

    /**
     * Compute a checksum value for the specified area.
     *
     * @param data   The byte array containing data to be hashed.
     * @param offset The starting offset.
     * @param count  The number of bytes to hash.
     * @return A checksum value.
     */
    public static int computeChecksum(byte[] data, int offset, int count) {
        int sum = 0;
        // Sums the data as big-endian 32-bit words. Int overflow wraps, giving the sum modulo
        // 2^32.
        int nlongs = count / 4;
        int index = offset;
        int end = offset + count;
        for (int i = 0; i < nlongs; i++) {
            sum += (int) (data[index++] & 0xFF) << 24;
            sum += (int) (data[index++] & 0xFF) << 16;
            sum += (int) (data[index++] & 0xFF) << 8;
            sum += (int) (data[index++] & 0xFF);
        }

        int byte2 = 0;
        int byte3 = 0;
        int byte4 = 0;

        // A tail of 1 to 3 bytes is zero-padded into one more word. For example, count 6 adds
        // bytes 4 and 5 as the top two bytes of a second word.
        if (index < end) {
            byte4 = data[index++] & 0xFF;
        }

        if (index < end) {
            byte3 = data[index++] & 0xFF;
        }

        if (index < end) {
            byte2 = data[index] & 0xFF;
        }

        sum += byte4 << 24;
        sum += byte3 << 16;
        sum += byte2 << 8;
        return sum;
    }
}
