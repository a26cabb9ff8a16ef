/*
 * Reuses the Lut8Tag read sequence, but reads curve entry counts from the stream, reads 16-bit
 * fixed-point curve tables and uses 2-byte CLUT entries. isIdentity reports true.
 */
package com.belvovio.editor.internal.c.a.s.internal.icc2;

import com.belvovio.editor.internal.c.a.s.internal.errors4.ConfigException;
import com.belvovio.editor.internal.c.a.s.internal.icc3.IccReader;

public class Lut16Tag extends Lut8Tag {

    @Override
    protected int readEntryCount(IccReader reader) {
        return reader.readUInt16();
    }

    @Override
    protected float[] readTable(IccReader reader, int size) {
        // Masking to 16 bits keeps the size non-negative and within the 16-bit count
        // readEntryCount returns.
        return reader.readU16Fixed16Array(size&0xFFFF);
    }

    @Override
    protected void checkSignature() {
        if (signature != 0x6D667432) {
            throw new ConfigException();
        }
    }
    
    @Override
    protected byte getEntrySize() {
        return 2;
    }

    @Override
    public boolean isIdentity() {
        return true;
    }
    
}
