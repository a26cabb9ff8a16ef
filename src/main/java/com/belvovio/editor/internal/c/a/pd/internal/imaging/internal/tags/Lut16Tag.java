/*
 * Reuses the 8-bit lookup-table reader for the 16-bit variant by overriding its hooks. Curve entry
 * counts come from the stream as 16-bit values, samples are read as normalized 16-bit numbers, and
 * grid entries are two bytes wide.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tags;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.errors.InvalidTagTypeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc.ProfileReader;

public class Lut16Tag extends Lut8Tag {
    @Override
    protected int readCount(ProfileReader reader) {
        // Unlike the 8-bit form, the count is stored in the stream, so each call consumes two
        // bytes at this point of read.
        return reader.readUInt16();
    }

    @Override
    protected float[] readValues(ProfileReader reader, int count) {
        return reader.readNormalizedUInt16s(count & 0xFFFF);
    }

    @Override
    protected void validateTag() {
        // 'mft2'
        if (this.type != 1835430962) {
            throw new InvalidTagTypeException();
        }
    }

    @Override
    protected byte getEntrySize() {
        return 2;
    }

    @Override
    public boolean isFixedSize() {
        return true;
    }
}
