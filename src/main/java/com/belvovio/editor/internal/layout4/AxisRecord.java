/*
 * Reads and writes two fixed binary layouts. The constructor and handle mirror each other for a
 * 20-byte name, 16-bit flags, two 16-bit fields skipped on read and written as zero, and a 32-bit
 * offset. read and writeFields mirror each other for a type stored as a 32-bit dttm value, a
 * skipped 16-bit field, count, size and a reserved 32-bit field. A record read and written back
 * keeps its values but zeroes the skipped fields.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.BinaryWriter;
import com.belvovio.editor.internal.support.internal.DateValue;

final class AxisRecord implements ThrowingHandler
{
    String name;
    int flags;
    int offset;

    DateValue type = DateValue.DEFAULT;
    int size;
    int count;

    AxisRecord()
    {
    }

    AxisRecord(BinaryReader2 input) throws Exception
    {
        // we store a fixed-length string
        this.name = readFixedString(input, 20);
        // Flags are read unsigned and written as a short, so values 0 to 65535 round-trip and
        // higher bits are dropped.
        this.flags = input.readUnsignedShort();
        input.readUnsignedShort();
        input.readUnsignedShort();
        this.offset = input.readInt();
    }

    @Override
    public final void handle(BinaryWriter output) throws Exception
    {
        writeFixedString(this.name, output, 20);
        output.writeShort((short) this.flags);
        output.writeShort((short) 0);
        output.writeShort((short) 0);
        output.writeInt(this.offset);
    }

    final void read(BinaryReader2 input) throws Exception
    {
        this.type = DttmConverter.toDateValue(input.readInt());
        input.readUnsignedShort(); // extra short
        this.count = input.readInt();
        this.size = input.readInt();
        input.readInt(); // reserved
    }

    public final void writeFields(BinaryWriter output) throws Exception
    {
        output.writeInt(DttmConverter.toDttm(this.type));
        output.writeShort((short) 0); // extras
        output.writeInt(this.count);
        output.writeInt(this.size);
        output.writeInt(0); // reserved
    }

    /**
     * Reads a string stored in a fixed number of bytes: a 16-bit character count, then that many
     * UTF-16LE characters, the rest unused.
     */
    private static String readFixedString(BinaryReader2 input, int size) throws Exception
    {
        byte[] data = input.readBytes(size);
        // The count is capped at the characters that fit, 9 for 20 bytes, so a larger stored count
        // cannot read past the buffer.
        int count = Math.min((data[0] & 0xff) | ((data[1] & 0xff) << 8), (size - 2) / 2);
        return new String(data, 2, count * 2, java.nio.charset.StandardCharsets.UTF_16LE);
    }

    /**
     * Writes value in the layout readFixedString reads, cut to the characters that fit.
     */
    private static void writeFixedString(String value, BinaryWriter output, int size) throws Exception
    {
        byte[] data = new byte[size];
        // A null name writes a count of 0 and all-zero bytes.
        int count = Math.min(value == null ? 0 : value.length(), (size - 2) / 2);
        data[0] = (byte) count;
        data[1] = (byte) (count >> 8);
        for (int i = 0; i < count; i++)
        {
            // Each character goes low byte first, matching the UTF-16LE decoding on read.
            data[2 + i * 2] = (byte) value.charAt(i);
            data[3 + i * 2] = (byte) (value.charAt(i) >> 8);
        }
        output.writeBytes(data);
    }
}
