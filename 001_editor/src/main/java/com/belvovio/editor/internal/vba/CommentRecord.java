/*
 * Tagged record 0x47 that holds one length-prefixed string, read and written with TextEncoding's
 * Unicode encoding.
 */
package com.belvovio.editor.internal.vba;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;

class CommentRecord extends TaggedRecord
{
    public CommentRecord (int codePage)
    {
        this.codePage = codePage;
    }

    private final int codePage;

    @Override
    public int getTypeId()
    {
        return (int)0x47;
    }

    private long length;

    private String value;

    @Override
    protected void readBody(BinaryReader2 reader) {
        // The prefix is a byte count. Masking to unsigned makes a value such as 0x80000000 compare
        // as 2147483648 rather than a negative number, so it is rejected whenever it exceeds the
        // bytes left.
        this.length = reader.readUInt32();
        if ((this.length & 0xFFFFFFFFL) > reader.getBaseStream().getLength() - reader.getBaseStream().getPosition())
        {
            throw new VbaFormatException();
        }
        this.value = RecordReaderUtil.readString(reader, (int)this.length, TextEncoding.getUnicode());
    }

    @Override
    protected void writeBody(BinaryWriter writer) {
        // Rewrites the byte count from the encoded text and then the bytes; value must be
        // non-null, or StringFieldWriter throws ArgumentNullException.
        StringFieldWriter.writeLengthPrefixedString(writer, this.value, TextEncoding.getUnicode());
    }


    public final void setValue(String value)
    {
        this.value = value;
    }
}
