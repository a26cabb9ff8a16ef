/*
 * Writes typed records to a BinaryWriter: writeShortInt, writeShortPair and the string record
 * methods emit a 16-bit type, a 32-bit payload size and then the payload, while writeInt,
 * writeShort, writeCount, writeBytes and writeText write bare values with no type header. String
 * payloads are encoded with the code page passed in, or with the one held here.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryWriter;
import com.belvovio.editor.internal.support.internal.CodePage;

final class BinaryRecordWriter
{
    private BinaryWriter writer;
    private CodePage encoding;

    BinaryRecordWriter(BinaryWriter writer, CodePage encoding)
    {
        this.writer = writer;
        this.encoding = encoding;
    }

    final CodePage getEncoding()
    {
        return encoding;
    }

    final void writeShortInt(short type, int value) throws Exception
    {
        writer.writeUInt16(type);
        // value size in bytes
        writer.writeInt32(4);
        writer.writeInt32(value);
    }

    final void writeInt(int value) throws Exception
    {
        writer.writeInt32(value);
    }

    final void writeShortPair(short type, short value) throws Exception
    {
        writer.writeUInt16(type);
        // Size 2 matches the 16-bit payload, just as 4 matches the int in writeShortInt.
        writer.writeInt32(2);
        writer.writeInt16(value);
    }

    final void writeZeroShort(short type) throws Exception
    {
        writer.writeInt16((short)0);
    }

    final void writeShort(short type) throws Exception
    {
        writer.writeUInt16(type);
    }

    final void writeCount(int count) throws Exception
    {
        writer.writeUInt32(count);
    }

    final void writeBytes(byte[] buffer) throws Exception
    {
        writer.write(buffer);
    }

    final void writeStringRecord(short type, CodePage encoding, String value) throws Exception
    {
        writer.writeUInt16(type);
        writeEncoded(encoding, value);
    }

    final void writeStringField(short type, String value) throws Exception
    {
        writeStringRecord(type, encoding, value);
    }

    private void writeEncoded(CodePage encoding, String value) throws Exception
    {
        // A null string is written as length 0 with no bytes; otherwise the length counts encoded
        // bytes rather than characters, e.g. "abc" in a single-byte code page gives 3.
        byte[] stringData = value != null ? encoding.getBytes(value) : new byte[0];
        int byteCount = stringData.length;
        writer.writeInt32(byteCount);
        writer.write(stringData);
    }

    final void writeText(String value) throws Exception
    {
        writeEncoded(encoding, value);
    }
}
