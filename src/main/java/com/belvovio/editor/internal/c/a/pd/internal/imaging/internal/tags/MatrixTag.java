/*
 * Reads a tag holding nine fixed-point numbers and exposes them as a float array. Until read runs,
 * getMatrix returns nine zeros.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tags;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.errors.InvalidTagTypeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc.ProfileReader;

public class MatrixTag extends Tag {
    private float[] matrix = new float[9];

    @Override
    public void read(ProfileReader reader) {
        this.type = (int) reader.readUInt32();
        this.validateTag();
        this.reserved = reader.readUInt32();

        //S15Fixed16Number Matrix
        this.matrix = reader.readFixed16s(9);
    }

    @Override
    protected void validateTag() {
        // 'sf32'
        if (this.type != 1936077618) {
            throw new InvalidTagTypeException();
        }
    }

    public float[] getMatrix() {
        // Returns the stored array itself, so a caller's changes show in this tag.
        return this.matrix;
    }
}
