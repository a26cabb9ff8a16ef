/*
 * Sixteen-bit variant of LutTagBase. Entry counts are read from the stream instead of being fixed
 * at 256, and entries are read as normalized shorts. The CLUT uses two bytes per entry, and
 * isHighPrecision reports true.
 */
package com.belvovio.editor.internal.c.a.s.internal.icc;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class Lut16Tag extends LutTagBase {
    @Override
    protected int readEntryCount(BinaryReader2 reader) {
        return reader.readUInt16();
    }

    @Override
    protected float[] readEntries(BinaryReader2 reader, int count) {
        return reader.readNormalizedShorts(TypeHelper.toInt(count, 8));
    }

    @Override
    protected byte getPrecisionBytes() {
        return 2;
    }

    @Override
    public boolean isHighPrecision() {
        return true;
    }

    @Override
    protected void validate() {
        if (typeSignature != 1835430962) {
            throw new InvalidTagException();
        }
    }
}
