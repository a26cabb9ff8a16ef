/*
 * Supplies PlcBase with unsigned 32-bit offsets and PieceDescriptor children parsed from 8-byte
 * slots, and reports the table's serialized size.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import java.util.List;

public class PieceTablePlc extends PlcBase {
    public PieceTablePlc(long tag) {
        super(tag);
        // Only the tagged constructor sets the 8-byte entry size; the no-argument one leaves
        // whatever PlcBase starts with.
        setEntrySize(8);
    }

    public PieceTablePlc() {
    }

    public int byteSize() {
        // Each offset takes 4 bytes and each piece 8, so 3 offsets and 2 pieces give 12 + 16 = 28.
        return getOffsets().size() * 4 + getPieces().size() * 8;
    }

    public List<Long> getOffsets() {
        return values;
    }

    public List<BaseXmlWriter> getPieces() {
        return children;
    }

    @Override
    protected Object readEntry(BinaryReader2 reader) {
        return BitConverter2.readUInt32(reader);
    }

    @Override
    protected Object readChild(BinaryReader2 reader) {
        long offset = reader.getStream().getPosition();
        PieceDescriptor desc = new PieceDescriptor();
        desc.writeValue(reader);
        // Going back to the slot start plus 8 keeps the next child aligned however many bytes
        // PieceDescriptor consumed.
        reader.getStream().setPosition(offset + getEntrySize());
        return desc;
    }

    @Override
    protected void writeEntry(BinaryWriter writer, Object value) {
        BitConverter2.writeUInt32(writer, (long) value);
    }

    @Override
    protected void writeChild(BinaryWriter writer, Object value) {
        ((PieceDescriptor) value).writeValue(writer);
    }


}
