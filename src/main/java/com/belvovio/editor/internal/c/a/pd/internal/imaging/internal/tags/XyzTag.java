/*
 * Reads an ICC XYZ-type tag from a ProfileReader into one Xyz triple, checking the type signature
 * before anything else is read.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tags;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.errors.InvalidTagTypeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc.ProfileReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc.Xyz;

/**
 * The XYZ tristimulus value
 */
public class XyzTag extends Tag {
    private final Xyz xyz = new Xyz();

    @Override
    public void read(ProfileReader reader) {
        this.type = (int) reader.readUInt32();
        // The signature is checked before the reserved word and values are read, so a wrong type
        // throws InvalidTagTypeException with the reader advanced only past the type word.
        this.validateTag();
        this.reserved = reader.readUInt32();

        //S15Fixed16Number X, Y, Z
        float[] values = reader.readFixed16s(3);
        this.xyz.x = values[0];
        this.xyz.y = values[1];
        this.xyz.z = values[2];
    }

    @Override
    protected void validateTag() {
        // 'XYZ '
        if (this.type != 1482250784) {
            throw new InvalidTagTypeException();
        }
    }

    public Xyz getXyz() {
        return this.xyz;
    }
}
