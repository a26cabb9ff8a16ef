/*
 * Writes a fixed-layout binary header through a BinaryWriter and later patches single int slots
 * inside it. writeHeader records the stream position at which the header starts, and every
 * writeFieldN method writes one int at offset N from that start. The patch methods therefore rely
 * on writeHeader having been called first; before that the base offset is 0, so patches land
 * relative to the stream's start. Each patch restores the stream position afterwards, so writing
 * can carry on where it stopped.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryWriter;

final class HeaderWriter
{
    private BinaryWriter recordWriter;
    private long baseOffset;

    HeaderWriter(BinaryWriter recordWriter)
    {
        this.recordWriter = recordWriter;
    }

    final void writeHeader(int field1, int field2, int field3, int field4, int field5, int field6, int field7) throws Exception
    {
        // This recorded start is the base for every later patch.
        baseOffset = recordWriter.getBaseStream().getPosition();
        // Writes 66 ints in a fixed order, mostly constants; only field2, field3, field4 and
        // field5 are taken from the arguments, and field4 is stored twice.
        recordWriter.writeInt(0x4D4F4249);
        recordWriter.writeInt(0x108);
        recordWriter.writeInt(2);
        recordWriter.writeInt(field2);
        recordWriter.writeInt(0);
        recordWriter.writeInt(field4);
        recordWriter.writeInt(-1);
        recordWriter.writeInt(-1);
        recordWriter.writeInt(-1);
        recordWriter.writeInt(-1);
        recordWriter.writeInt(-1);
        recordWriter.writeInt(-1);
        recordWriter.writeInt(-1);
        recordWriter.writeInt(-1);
        recordWriter.writeInt(-1);
        recordWriter.writeInt(-1);
        recordWriter.writeInt(field3);
        recordWriter.writeInt(0);
        recordWriter.writeInt(0);
        recordWriter.writeInt(0);
        recordWriter.writeInt(0);
        recordWriter.writeInt(0);
        recordWriter.writeInt(field4);
        recordWriter.writeInt(field5);
        recordWriter.writeInt(0);
        recordWriter.writeInt(0);
        recordWriter.writeInt(0);
        recordWriter.writeInt(0);

        recordWriter.writeInt(0x50);
        recordWriter.writeInt(0);
        recordWriter.writeInt(0);
        recordWriter.writeInt(0);
        recordWriter.writeInt(0);
        recordWriter.writeInt(0);
        recordWriter.writeInt(0);
        recordWriter.writeInt(0);
        recordWriter.writeInt(0);
        recordWriter.writeInt(-1);
        recordWriter.writeInt(-1);
        recordWriter.writeInt(0);
        recordWriter.writeInt(0);
        recordWriter.writeInt(0);
        recordWriter.writeInt(0);
        recordWriter.writeInt(0);
        recordWriter.writeInt(0);
        recordWriter.writeInt(0);
        recordWriter.writeInt(0);
        recordWriter.writeInt(0);
        recordWriter.writeInt(0);
        recordWriter.writeInt(0);
        recordWriter.writeInt(0);
        recordWriter.writeInt(0);
        recordWriter.writeInt(-1);
        recordWriter.writeInt(0);
        recordWriter.writeInt(-1);
        recordWriter.writeInt(-1);
        recordWriter.writeInt(1);
        recordWriter.writeInt(-1);
        recordWriter.writeInt(0);
        recordWriter.writeInt(0);
        recordWriter.writeInt(-1);
        recordWriter.writeInt(-1);
        recordWriter.writeInt(-1);
        recordWriter.writeInt(0);
        recordWriter.writeInt(-1);
        recordWriter.writeInt(0);

        recordWriter.getBaseStream().getPosition();
    }

    /**
     * At four bytes per int, offset 68 is the eighteenth int written, one of the zero slots, and
     * 72 is the one after it.
     */
    final void writeField68(int value) throws Exception
    {
        writeOffsetValue(68, value);
    }

    final void writeField72(int value) throws Exception
    {
        writeOffsetValue(72, value);
    }

    /**
     * Offsets 176 to 196 fall in the second block of ints, all of them written as zero by
     * writeHeader.
     */
    final void writeField176(int value) throws Exception
    {
        writeOffsetValue(176, value);
    }

    final void writeField180(int value) throws Exception
    {
        writeOffsetValue(180, value);
    }

    final void writeField184(int value) throws Exception
    {
        writeOffsetValue(184, value);
    }

    // Always writes 1; the argument is ignored.
    final void writeField188(int value) throws Exception
    {
        writeOffsetValue(188, 1);
    }

    final void writeField192(int value) throws Exception
    {
        writeOffsetValue(192, value);
    }

    // Always writes 1; the argument is ignored.
    final void writeField196(int value) throws Exception
    {
        writeOffsetValue(196, 1);
    }

    /**
     * Offset 228 lands on a slot that writeHeader fills with -1; offsets 232 and 236 land on the
     * two zeros after it.
     */
    final void writeField228(int value) throws Exception
    {
        writeOffsetValue(228, value);
    }

    final void writeField232(int value) throws Exception
    {
        writeOffsetValue(232, value);
    }

    final void writeField236(int value) throws Exception
    {
        writeOffsetValue(236, value);
    }

    // Patches a value at an offset relative to the header start, then restores the stream position.
    private void writeOffsetValue(int offset, int value) throws Exception
    {
        long position = recordWriter.getBaseStream().getPosition();
        // The mask turns the int offset into its unsigned long value, which leaves non-negative
        // offsets unchanged.
        recordWriter.getBaseStream().setPosition(baseOffset + (long)((long)offset & (long)4294967295L));
        recordWriter.writeInt(value);
        recordWriter.getBaseStream().setPosition(position);
    }
}
