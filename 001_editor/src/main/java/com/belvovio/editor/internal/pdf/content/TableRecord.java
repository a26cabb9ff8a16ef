/*
 * Holds one table directory entry: a four-character tag with its checksum, offset and length, read
 * from a TableReader and written back in the same order. Records sort by tag, and a static helper
 * computes a checksum over a byte range.
 */
package com.belvovio.editor.internal.pdf.content;

public class TableRecord implements Comparable {
    public final String tag;
    private int checksum;
    private int offset;
    private int length;

    /**
     * The field order here matches write: tag bytes, checksum, offset, length.
     */
    public TableRecord(TableReader reader) throws Exception {
        tag = new String(reader.readBytes(4));
        checksum = reader.readInt();
        offset = reader.readInt();
        length = reader.readInt();
    }

    public void setChecksum(int value) {
        checksum = value;
    }


    public int getOffset() {
        return offset;
    }

    public void setOffset(int value) {
        offset = value;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int value) {
        length = value;
    }

    /**
     * Each tag char is cast to a single byte, so a four-char tag writes four bytes.
     */
    public void write(StringComparer2 writer) throws Exception {
        for (int i = 0; i < tag.length(); ++i)
            writer.write((byte) tag.charAt(i));
        writer.write(checksum);
        writer.write(offset);
        writer.write(length);
    }

    // Sums big-endian 32-bit words; a trailing partial word is padded with zero bytes.
    public static int computeChecksum(byte[] bytes, int offset, int length) {
        int end = offset + length;
        int sum = 0;
        int remainder = length / 4;
        for (int i = 0; i < remainder; ++i) {
            int b1 = bytes[offset++] & 0x00FF;
            int b2 = bytes[offset++] & 0x00FF;
            int b3 = bytes[offset++] & 0x00FF;
            int b4 = bytes[offset++] & 0x00FF;
            sum += (b4 | (b3 << 8) | (b2 << 16) | (b1 << 24));
        }
        remainder = length % 4;
        // Example: bytes 01 02 03 04 05 give 0x01020304 from the full word plus 0x05000000 from
        // the padded tail, summing to 0x06020304; int overflow simply wraps.
        if (remainder != 0) {
            int b1 = offset < end ? bytes[offset++] & 0x00FF : 0;
            int b2 = offset < end ? bytes[offset++] & 0x00FF : 0;
            int b3 = offset < end ? bytes[offset++] & 0x00FF : 0;
            int b4 = 0;
            sum += (b4 | (b3 << 8) | (b2 << 16) | (b1 << 24));
        }
        return sum;

    }


    @Override
    public int compareTo(Object o) {
        // Ordering is by plain String comparison of the tags, so it is case-sensitive.
        TableRecord Tr = (TableRecord) o;
        return tag.compareTo(Tr.tag);
    }
}
