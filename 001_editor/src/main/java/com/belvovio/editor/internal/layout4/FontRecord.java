/*
 * Holds one fixed-layout font entry that is read from a binary stream and written back in the same
 * field order: type byte, size short, level byte, spacing short and offset int. These are followed
 * by a label, prefixed by its one-byte length and encoded in the single-byte code page. addRecord
 * reads one record and stores it in the control options under key 31220.
 */
package com.belvovio.editor.internal.layout4;

final class FontRecord
{
    private byte type;
    private short size;
    private byte level;
    private short spacing;
    private int offset;
    private String label;

    static void addRecord(com.belvovio.editor.internal.support.internal.BinaryReader2 reader, ControlOptions options) throws Exception
    {
        FontRecord record;

        (record = new FontRecord()).readFrom(reader);
        options.put(31220, record);
    }

    final void writeTo(com.belvovio.editor.internal.support.internal.BinaryWriter writer) throws Exception
    {
        writer.writeByte(this.type);
        writer.writeShort(this.size);
        writer.writeByte(this.level);
        writer.writeShort(this.spacing);
        writer.writeInt(this.offset);

        byte[] bytes = com.belvovio.editor.internal.support.internal.CodePage.getSingleByte().encode(this.label);
        writer.writeByte((byte)bytes.length);
        writer.write(bytes);
    }

    private void readFrom(com.belvovio.editor.internal.support.internal.BinaryReader2 reader) throws Exception
    {
        this.type = reader.readByte();
        this.size = reader.readShort();
        this.level = reader.readByte();
        this.spacing = reader.readShort();
        this.offset = reader.readInt();

        // The length byte is masked with 255, so lengths from 128 to 255 are not read as negative.
        byte[] bytes = reader.readBytes(reader.readByte() & 255);
        this.label = com.belvovio.editor.internal.support.internal.CodePage.getSingleByte().decode(bytes);
    }
}
