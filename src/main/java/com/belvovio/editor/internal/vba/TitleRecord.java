/*
 * Tagged record 0x19 that holds one length-prefixed string, decoded and encoded with the code page
 * passed to the constructor.
 */
package com.belvovio.editor.internal.vba;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

class TitleRecord extends TaggedRecord
{
    public TitleRecord (int codePage)
    {
        this.codePage = codePage;
    }

    private final int codePage;

    @Override
    public int getTypeId()
    {
        return (int)0x19;
    }

    private long length;

    private String text;

    @Override
    protected void readBody(BinaryReader2 reader) {
        this.length = reader.readUInt32();
        // Rejects a length larger than the bytes left before readBytes runs; for example, 10 bytes
        // left and a length of 12 throws VbaFormatException.
        if ((this.length & 0xFFFFFFFFL) > reader.getBaseStream().getLength() - reader.getBaseStream().getPosition())
        {
            throw new VbaFormatException();
        }
        this.text = StringDecoder.decodeString(reader.readBytes((int)this.length), this.codePage);
    }

    @Override
    protected void writeBody(BinaryWriter writer) {
        // The prefix is recomputed from the encoded text, so text must be non-null, either read or
        // set through setText.
        StringFieldWriter.writeLengthPrefixedString(writer, this.text, this.codePage);
    }


    public final void setText(String value)
    {
        this.text = value;
    }
}
