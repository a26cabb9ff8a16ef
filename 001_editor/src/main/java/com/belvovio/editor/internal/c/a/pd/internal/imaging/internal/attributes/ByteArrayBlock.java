/*
 * Carries a raw byte array as a record and pins its inherited mask word to zero.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;

public class ByteArrayBlock extends BaseRecord {
    private byte[] data;

    public final byte[] getData() {
        return data;
    }

    public final void setData(byte[] data) {
        this.data = data;
    }

    public ByteArrayBlock(BaseRecord parent) {
        super(parent);
    }

    @Override
    public short getMaskWord() {
        return super.getMaskWord();
    }

    /**
     * A nonzero mask word throws ArgumentOutOfRangeException before the base setter runs, so
     * through this setter the word can only be set to 0.
     */
    @Override
    public void setMaskWord(short value) {
        if (value != 0) {
            throw new ArgumentOutOfRangeException("value");
        }
        super.setMaskWord(value);
    }
}
