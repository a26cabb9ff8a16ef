package com.belvovio.editor.internal.c.a.pd.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

/**
 * A property modifier: one unsigned 16-bit word whose low bit tells the index form from the inline
 * form. Subclasses decode and encode the word.
 */
public abstract class PrmBase extends BaseXmlWriter {
    protected abstract int getRawValue();

    protected abstract void setRawValue(int rawValue);

    @Override
    protected void emitValue(BinaryReader2 reader) {
        setRawValue(BitConverter2.readUInt16(reader));
    }

    @Override
    protected void emitAttribute(BinaryWriter writer) {
        BitConverter2.writeUInt16(writer, getRawValue() & 0xFFFF);
    }

    @Override
    public int hashCode() {
        // Subclasses compare by the encoded word.
        return getRawValue();
    }
}
