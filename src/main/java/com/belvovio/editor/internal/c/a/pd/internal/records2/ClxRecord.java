/*
 * Parses and writes a block made of the marker byte 2, then an unsigned 32-bit value, then a
 * PieceTablePlc built with that value as its tag.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.dotnet.System.SystemException2;

public class ClxRecord extends BaseXmlWriter {
    private long offset;
    private PieceTablePlc plc = new PieceTablePlc();
    private static final byte marker = 2;

    public long getOffset() {
        return offset;
    }

    public void setOffset(long value) {
        offset = value;
    }

    public PieceTablePlc getPlc() {
        return plc;
    }

    public void setPlc(PieceTablePlc value) {
        plc = value;
    }

    @Override
    protected void emitValue(BinaryReader2 reader) {
        // Any first byte other than 2 stops parsing with an exception before anything else is
        // read.
        if (marker != reader.readByte()) {
            throw new SystemException2("'clxt' structure is not valid");
        }
        setOffset(BitConverter2.readUInt32(reader));
        // A fresh table replaces the existing one, so pieces from an earlier read do not
        // accumulate.
        setPlc(new PieceTablePlc(getOffset()));
        getPlc().writeValue(reader);
    }

    @Override
    protected void emitAttribute(BinaryWriter writer) {
        if (getPlc() == null) {
            throw new SystemException2("'PlcPcd' structure is not valid");
        }
        writer.write(marker);
        // The stored value is written as it stands; it is not recomputed from the table's
        // byteSize.
        BitConverter2.writeUInt32(writer, getOffset());
        getPlc().writeValue(writer);
    }


}
