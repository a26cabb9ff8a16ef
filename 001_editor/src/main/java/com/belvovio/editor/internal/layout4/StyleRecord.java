/*
 * Reads and writes a fixed-layout binary record: an unsigned 16-bit offset, a thickness byte, a
 * style byte, then a reserved area. write emits the fields in the order the reading constructor
 * expects them. The name comes from the caller and is not written.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.BinaryWriter;

final class StyleRecord
{
    String name;
    int offset;
    int thickness;
    private int style;
    
    StyleRecord() {
    }
    
    StyleRecord(final String name, final BinaryReader2 binaryReader2) throws Exception {
        this.name = name;
        this.offset = binaryReader2.readUInt16();
        // Masking keeps the byte unsigned, giving 0 to 255 instead of -128 to 127.
        this.thickness = (binaryReader2.readByte() & 0xFF);
        this.style = (binaryReader2.readByte() & 0xFF);
        binaryReader2.skipReserved();
    }
    
    final void write(final BinaryWriter binaryWriter) throws Exception {
        // The short cast keeps the low 16 bits, so an offset read as up to 65535 is written back
        // with the same bits.
        binaryWriter.writeInt16((short)this.offset);
        binaryWriter.writeByte((byte)this.thickness);
        binaryWriter.writeByte((byte)this.style);
        binaryWriter.writeReserved(0);
    }
}
