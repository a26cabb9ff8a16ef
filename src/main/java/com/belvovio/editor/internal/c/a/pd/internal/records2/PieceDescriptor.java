package com.belvovio.editor.internal.c.a.pd.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

/**
 * One 8-byte piece slot of the piece table: a 16-bit flags word, the 32-bit file position of the
 * piece's text (its compressed flag in bit 30) and a 16-bit property modifier. The three values are
 * kept as read, so a written descriptor reads back the same.
 */
public class PieceDescriptor extends BaseXmlWriter {
    private int flags;
    private long position;
    private int modifier;

    @Override
    protected void emitValue(BinaryReader2 reader) {
        flags = BitConverter2.readUInt16(reader);
        position = BitConverter2.readUInt32(reader);
        modifier = BitConverter2.readUInt16(reader);
    }

    @Override
    protected void emitAttribute(BinaryWriter writer) {
        BitConverter2.writeUInt16(writer, flags);
        BitConverter2.writeUInt32(writer, position);
        BitConverter2.writeUInt16(writer, modifier);
    }
}
