package com.belvovio.editor.internal.c.a.pd.internal.opentype;

/**
 * The charstring bytes of one subroutine.
 */
class SubrBody {
    /**
     * The array is stored and returned as given, without copying.
     */
    private byte[] data;

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] value) {
        data = value;
    }
}
