/*
 * Holds a name and value pair kept in a binary stream: the name in the record's code page, ending
 * at a zero byte, and the value in the Unicode code page, ending at a two-byte terminator.
 */
package com.belvovio.editor.internal.vba;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;

class ProjectConstant extends VbaRecord {

    private final int codePage;
    private String name;
    private String value;

    /**
     * Both the name and the value start as the given string.
     */
    public ProjectConstant(int codePage, final String value) {
        this.codePage = codePage;
        this.name = value;
        this.value = value;
    }

    /**
     * Leaves name and value null until readFrom fills them.
     */
    public ProjectConstant(int codePage) {
        this.codePage = codePage;
    }

    final String getName() {
        return this.name;
    }

    @Override
    void readFrom(BinaryReader2 reader) {
        this.name = StringDecoder.decodeString(RecordReaderUtil.readBytesUntil(reader, (byte) 0x00), this.codePage);

        // Value bytes are gathered two at a time so each Unicode unit stays whole; the loop ends
        // when the next byte peeked is zero.
        List<Byte> bytes = new List<>();
        // Read two-byte units until the terminator.
        while ((0xFF &(RecordReaderUtil.peekByte(reader))) != 0 && (0xFF & (RecordReaderUtil.peekByte(reader))) != 0) {
            bytes.addRange(ArrayHelper2.wrap(MiscUtils.toBoxedBytes(reader.readBytes(2))));
        }

        // Consumes the two-byte terminator so the reader sits at whatever follows.
        reader.readBytes(2);
        this.value = StringDecoder.decodeString(MiscUtils.toByteArray(bytes), TextEncoding.getUnicodeCodePage());
    }

    @Override
    void writeTo(BinaryWriter writer) {
        // Mirrors readFrom: the name in the record code page, one zero byte, the value in the
        // Unicode code page, then two zero bytes as its terminator.
        StringFieldWriter.writeString(writer, this.name, this.codePage);
        writer.writeByte((byte) 0x00);
        StringFieldWriter.writeString(writer, this.value, TextEncoding.getUnicodeCodePage());
        writer.writeByte((byte)0x00);
        writer.writeByte((byte)0x00);
    }
}
