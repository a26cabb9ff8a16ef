/*
 * Tagged record 0x001C carrying a name in the record's code page followed by a Unicode string,
 * each stored as a 32-bit length and its bytes, with a 0x0048 marker between them.
 */
package com.belvovio.editor.internal.vba;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;

class ProjectDocString extends TaggedRecord {

    private final int codePage;
    private long nameOffset;
    private String name;
    private long docOffset;
    private String docString;

    public ProjectDocString(int codePage, final String docString) {
        this.codePage = codePage;
        this.name = docString;
        this.docString = docString;
    }

    public ProjectDocString(int codePage) {
        this.codePage = codePage;
    }

    @Override
    public int getTypeId() {
        return 0x001C;
    }

    @Override
    protected void readBody(BinaryReader2 reader) {
        this.nameOffset = reader.readUInt32();
        this.name = RecordReaderUtil.readString(reader, (int) this.nameOffset, this.codePage);

        // The 0x0048 marker must sit between the two strings; any other value stops reading with
        // VbaFormatException.
        int value = reader.readUInt16();
        if ((0xFFFF & value) != 0x0048) {
            throw new VbaFormatException();
        }

        this.docOffset = reader.readUInt32();
        this.docString = RecordReaderUtil.readString(reader, (int) this.docOffset, TextEncoding.getUnicodeCodePage());
    }

    @Override
    protected void writeBody(BinaryWriter writer) {
        // The length fields read in readBody are not written back; StringFieldWriter builds each
        // field from the string and code page alone.
        StringFieldWriter.writeLengthPrefixedString(writer, this.name, this.codePage);

        writer.writeShort(0x0048);
        StringFieldWriter.writeLengthPrefixedString(writer, this.docString, TextEncoding.getUnicodeCodePage());
    }

}
