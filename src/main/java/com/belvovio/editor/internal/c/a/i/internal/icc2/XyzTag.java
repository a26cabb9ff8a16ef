/*
 * Tag holding one XYZ colour: read checks the signature, skips the reserved word and reads three
 * 32-bit values. getXyz returns the stored colour, which ColorTransform.prepare compares with the
 * profile illuminant.
 */
package com.belvovio.editor.internal.c.a.i.internal.icc2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc2.ColorTransformException;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class XyzTag extends ColorTransform3 {
    private XyzColor colorant = new XyzColor();

    @Override
    public void read(IccReader reader) {
        this.signature = TypeHelper.castToInt32(Long.valueOf(reader.readUInt32()), 10);
        checkSignature();
        this.tagReserved = reader.readUInt32();
        // Each value is unsigned with 16 fractional bits, e.g. 63190 gives about 0.9642.
        this.colorant.xComponent = (reader.readUInt32() & 0xffffffffL) / 65536.0f;
        this.colorant.yComponent = (reader.readUInt32() & 0xffffffffL) / 65536.0f;
        this.colorant.zComponent = (reader.readUInt32() & 0xffffffffL) / 65536.0f;
    }

    @Override
    protected void checkSignature() {
        if (this.signature != 1482250784) {
            throw new ColorTransformException();
        }
    }

    /**
     * Returns the tag's own instance, so changes made through it alter the tag.
     */
    public XyzColor getXyz() {
        return this.colorant;
    }
}
