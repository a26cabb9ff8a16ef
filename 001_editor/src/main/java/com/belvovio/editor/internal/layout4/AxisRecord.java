package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.BinaryWriter;
import com.belvovio.editor.internal.support.internal.DateValue;

/**
 * A fixed-layout record. The header is a 20-char name, the flags, two unused shorts and the
 * offset, and handle writes the same layout the constructor reads.
 */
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
        this.name = StyleResolver2.readFixedString(input, 20);
        this.flags = input.readUnsignedShort();
        // Both shorts are skipped here and written as zero, which keeps the offset at the same
        // position.
        input.readUnsignedShort();
        input.readUnsignedShort();
        this.offset = input.readInt();
    }

    @Override
    public final void handle(BinaryWriter output) throws Exception
    {
        StyleResolver2.applyFill(this.name, output, 20);
        // Flags are cut to 16 bits on write.
        output.writeShort((short) this.flags);
        output.writeShort((short) 0);
        output.writeShort((short) 0);
        output.writeInt(this.offset);
    }

    /**
     * The field order must match writeFields: type, a short, count, size, then a reserved int.
     * Count comes before size.
     */
    final void read(BinaryReader2 input) throws Exception
    {
        this.type = StyleResolver2.resolveType(input.readInt());
        input.readUnsignedShort(); // extra short
        this.count = input.readInt();
        this.size = input.readInt();
        input.readInt(); // reserved
    }

    public final void writeFields(BinaryWriter output) throws Exception
    {
        StyleResolver2.writeType(this.type, output);
        output.writeShort((short) 0); // extras
        output.writeInt(this.count);
        output.writeInt(this.size);
        output.writeInt(0); // reserved
    }
}
