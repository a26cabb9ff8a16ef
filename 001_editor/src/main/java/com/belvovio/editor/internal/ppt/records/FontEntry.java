/*
 * Holds one font-table entry and converts it to and from bytes: a 16-byte header followed by the
 * name in Unicode and a two-byte zero terminator. readFrom pulls the fields from a stream in
 * order. getSerializedSize and writeTo work on an array that the caller supplies.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.imaging.util.BinaryConverter;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

class FontEntry
{
    public long timestamp;
    public long sequence;
    public int flags;
    /**
     * Length of the font name in UTF-16 characters.
     */
    public byte nameLength;
    public byte subtype;
    public long reserved;
    /**
     * Font name that identifies the font.
     */
    public String name;

    int getSerializedSize()
    {
        // Header plus two bytes per character plus the terminator: a five-character name gives 16
        // + 10 + 2 = 28.
        return (16 + (this.name.length() * 2 + 2));
    }

    void writeTo(int offset, byte[] array)
    {
        // The array must have getSerializedSize() bytes free from offset, and bytes 12 to 15 are
        // not written here. nameLength is copied as stored, not taken from name, so it should
        // equal name.length() for readFrom to get the same name back.
        BinaryConverter.writeInt32(array, offset + 0, (int)(this.timestamp & 4294967295L));
        BinaryConverter.writeInt32(array, offset + 4, (int)(this.sequence & 4294967295L));
        BinaryConverter.writeInt16(array, offset + 8, (short)(this.flags & 65535));
        array[offset + 10] = this.nameLength;
        array[offset + 11] = this.subtype;
        byte[] nameBuff = TextEncoding.getUnicode().getBytes(StringExtensions.toCharArray(this.name));
        System.arraycopy(nameBuff, 0, array, offset + 16, nameBuff.length);
        BinaryConverter.writeInt16(array, offset + 16 + nameBuff.length, (short)0);
    }

    public static FontEntry readFrom(SeekableStream stream)
    {
        FontEntry result = new FontEntry();
        result.timestamp = BinaryConverter.readUInt32(stream);
        result.sequence = BinaryConverter.readUInt32(stream);
        result.flags = BinaryConverter.readUInt16(stream);
        result.nameLength = (byte) stream.readByte();
        result.subtype = (byte) stream.readByte();
        result.reserved = BinaryConverter.readUInt32(stream);
        // The buffer includes the terminator, and the decoded text is then cut to nameLength
        // characters: nameLength 5 reads 12 bytes and keeps 5 chars.
        byte[] nameBuffer = BinaryConverter.readBytes(stream, 2 + (result.nameLength & 255) * 2);
        result.name = StringExtensions.substring(TextEncoding.getUnicode().getString(nameBuffer, 0, 2 + (result.nameLength & 255) * 2), 0, (result.nameLength & 255));
        return result;
    }
}
