/*
 * Reads one count byte, and a second byte only when the count is zero, then an IndexTable whose
 * byte length comes from those bytes. Writing works out the count again from the table's length.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public class CompressedPieceRecord extends BaseXmlWriter {
    private short count;
    private short flags;
    public IndexTable pieceInfo = new IndexTable();

    public short getCount() {
        return count;
    }

    public void setCount(short value) {
        count = value;
    }

    public short getFlags() {
        return flags;
    }

    public void setFlags(short value) {
        flags = value;
    }

    @Override
    protected void emitValue(BinaryReader2 reader) {
        setCount(BitConverter2.readByte(reader));
        if (getCount() == 0) {
            setFlags(BitConverter2.readByte(reader));
        }
        // Example: count 3 gives 2*3-1 = 5 bytes; count 0 with a second byte of 4 gives 2*4 = 8
        // bytes.
        pieceInfo.setByteLength((getCount() != 0) ? 2 * getCount() - 1 : 2 * getFlags());
        pieceInfo.writeValue(reader);
    }

    @Override
    protected void emitAttribute(BinaryWriter writer) {
        // Integer division turns a 5-byte table back into count 5/2+1 = 3; the second byte is
        // never written.
        setCount((short) (pieceInfo.getByteLength() / 2 + 1));
        BitConverter2.writeByte(writer, getCount());
        pieceInfo.writeValue(writer);
    }


}
