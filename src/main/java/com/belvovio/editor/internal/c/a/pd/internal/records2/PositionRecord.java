/*
 * Reads and writes a 12-byte entry: a 16-bit word, a 32-bit code, another 16-bit word and a 32-bit
 * word. Only the code is exposed. The other three values are kept privately, so writing after
 * reading gives them back unchanged, and they stay zero in an instance that was never read.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public class PositionRecord extends BaseXmlWriter {

    private int code;
    private int leadingValue = 0;
    private int trailingValue = 0;
    private long timestamp = 0;

    public int getCode() {
        return code;
    }

    public void setCode(int code1) {
        code = code1;
    }

    @Override
    protected void emitValue(BinaryReader2 reader) {
        leadingValue = BitConverter2.readUInt16(reader);
        setCode(reader.<Integer>readInt32());
        trailingValue = BitConverter2.readUInt16(reader);
        timestamp = BitConverter2.readUInt32(reader);
    }

    @Override
    protected void emitAttribute(BinaryWriter writer) {
        BitConverter2.writeUInt16(writer, leadingValue);
        writer.write(getCode());
        BitConverter2.writeUInt16(writer, trailingValue);
        BitConverter2.writeUInt32(writer, timestamp);
    }
}
