/*
 * Tagged record 0x0016 holding a name in the record's code page and a Unicode value. When reading,
 * the Unicode part is optional and introduced by a 0x003E tag; if it is absent the value is
 * derived from the name. Writing always emits both parts with the 0x003E tag.
 */
package com.belvovio.editor.internal.vba;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.presentation.text.TextEncodings;

public class ProjectName extends TaggedRecord {

    private final int codePage;
    private long dataSize;
    private String name;
    private long dataLength;
    private String value;

    ProjectName(int codePage, final String value) {
        this.codePage = codePage;
        this.name = value;
        this.value = value;
    }

    ProjectName(int codePage) {
        this.codePage = codePage;
    }

    public final String getName() {
        return this.name;
    }

    @Override
    public int getTypeId() {
        return 0x0016;
    }

    @Override
    protected void readBody(BinaryReader2 reader) {
        dataSize = reader.readUInt32();
        name = StringDecoder.decodeString(reader.readBytes((int) dataSize), this.codePage);

        // Without a 0x003E tag, the name is encoded as Unicode and decoded back to form the value,
        // and dataLength becomes that byte count.
        int value = 0xFFFF & RecordReaderUtil.peekUInt16(reader);
        if (value == 0x003E) {
            // Consumes the 0x003E tag before its length and string.
            reader.readUInt16();
            dataLength = reader.readUInt32();
            this.value = RecordReaderUtil.readString(reader, (int) dataLength, TextEncoding.getUnicodeCodePage());
        } else {
            byte[] bytes = TextEncodings.getUnicode().getBytes(this.name);
            dataLength = bytes.length;
            this.value = TextEncodings.getUnicode().getString(bytes);
        }
    }

    @Override
    protected void writeBody(BinaryWriter writer) {
        StringFieldWriter.writeLengthPrefixedString(writer, this.name, this.codePage);
        writer.writeShort(0x003E);
        StringFieldWriter.writeLengthPrefixedString(writer, this.value, TextEncoding.getUnicodeCodePage());
    }
}
