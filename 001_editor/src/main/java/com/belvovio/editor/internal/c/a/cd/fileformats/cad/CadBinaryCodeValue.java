/*
 * Holds a code value whose payload is raw bytes instead of text, and overrides the typed getters
 * of CadCodeValue so they read those bytes rather than parse a string. The byte constructor stores
 * its own copy of the bytes. The string constructor leaves binaryData null.
 */
package com.belvovio.editor.internal.c.a.cd.fileformats.cad;

import com.belvovio.editor.internal.c.a.cd.internal.D.t;
import com.belvovio.editor.internal.c.a.i.internal.eg.d;

public final class CadBinaryCodeValue extends CadCodeValue {
    private byte[] binaryData;

    public CadBinaryCodeValue(int typeCode, int code, byte[] data, int length) {
        super(typeCode, code, (String) null);
        // Only the first length bytes are copied into a new array, so later writes to the caller's
        // buffer do not reach this value.
        this.binaryData = new byte[length];
        System.arraycopy(data, 0, this.binaryData, 0, length);
    }

    public CadBinaryCodeValue(int typeCode, int code, String value) {
        super(typeCode, code, value);
        this.binaryData = null;
    }

    @Override
    public byte[] getBinaryData() {
        return this.binaryData;
    }

    @Override
    public boolean getBoolValue() {
        // Only the first stored byte is consulted, so at least one byte must be present.
        return d.e(Byte.valueOf(this.binaryData[0]), 6) != 0;
    }

    @Override
    public short getShortValue() {
        // Each numeric getter reads starting at offset 0 of the stored bytes.
        return (short) t.d(this.binaryData, 0);
    }

    @Override
    public int getIntValue() {
        return t.e(this.binaryData, 0);
    }

    @Override
    public long getLongValue() {
        return t.f(this.binaryData, 0);
    }

    @Override
    public double getDoubleValue() {
        return t.j(this.binaryData, 0);
    }
}
