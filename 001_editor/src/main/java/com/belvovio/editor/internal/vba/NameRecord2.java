/*
 * Tagged record 0xC that holds two strings, each prefixed by a 32-bit byte count. The first is a
 * name of at most 0x3F7 bytes, decoded with the record's code page. After a 16-bit 0x3C marker
 * comes a data string in Unicode.
 */
package com.belvovio.editor.internal.vba;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.presentation.text.TextEncodings;

class NameRecord2 extends TaggedRecord
{
    public NameRecord2 (int codePage)
    {
        this.codePage = codePage;
    }

    private final int codePage;

    @Override
    public int getTypeId()
    {
        return (int)0xC;
    }

    private long nameLength;

    private String name;

    private long dataLength;

    private String data;

    @Override
    protected void readBody(BinaryReader2 reader) {
        this.nameLength = reader.readUInt32();

        // The limit applies to encoded bytes, not characters; a length of 0x3F8 throws before
        // anything is read.
        if ((this.nameLength & 0xFFFFFFFFL) > (long)(int)0x3F7)
        {
            throw new VbaFormatException();
        }

        this.name = StringDecoder.decodeString(reader.readBytes((int)this.nameLength), this.codePage);

        // The 0x3C marker between the two strings must match exactly.
        if ((reader.readUInt16() & 0xFFFF) != (int)0x3C)
        {
            throw new VbaFormatException();
        }

        this.dataLength = reader.readUInt32();

        // Unlike the name, the data length is bounded only by the bytes left in the stream.
        if ((this.dataLength & 0xFFFFFFFFL) > reader.getBaseStream().getLength() - reader.getBaseStream().getPosition())
        {
            throw new VbaFormatException();
        }

        this.data = RecordReaderUtil.readString(reader, (int)this.dataLength, TextEncoding.getUnicode());
    }

    @Override
    protected void writeBody(BinaryWriter writer) {
        if ((this.nameLength & 0xFFFFFFFFL) > (long)(int)0x3F7)
        {
            throw new VbaFormatException();
        }

        StringFieldWriter.writeLengthPrefixedString(writer, this.name, this.codePage);
        writer.writeShort((int)0x3C);
        StringFieldWriter.writeLengthPrefixedString(writer, this.data, TextEncodings.getUnicode());
    }
}
