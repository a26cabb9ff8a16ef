package com.belvovio.editor.internal.c.a.i.internal.icc2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc2.ColorTransformException;

/**
 * The lut16Type tag: the layout of Lut8Tag, with the input and output table entry counts stored
 * after the matrix and every table and CLUT value two bytes wide.
 */
class Lut16Tag extends Lut8Tag {
    @Override
    protected void checkSignature() {
        if (this.signature != 1835430962) {
            throw new ColorTransformException();
        }
    }

    @Override
    protected int getEntryCount(IccReader reader) {
        return reader.readUInt16();
    }

    @Override
    protected float[] readTableValues(IccReader reader, int entryCount) {
        return reader.readUInt16Array(entryCount);
    }

    /** CLUT table type 2: 16-bit values. */
    @Override
    protected byte getOutputChannels2() {
        return 2;
    }
}
