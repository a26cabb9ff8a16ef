/*
 * Reads a 'sig ' element of 12 bytes: the type word, checked by validateTag before anything else,
 * then the reserved word, then the one signature kept in the field.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tags;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.errors.InvalidTagTypeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc.ProfileReader;

/**
 * A four-byte signature (technology, colorimetric intent image state...)
 */
public class SignatureTag extends Tag {
    private int signature;

    @Override
    public void read(ProfileReader reader) {
        this.type = (int) reader.readUInt32();
        this.validateTag();
        this.reserved = reader.readUInt32();
        // The unsigned 32-bit value is cast to int, so a signature with its top bit set is stored
        // as a negative number.
        this.signature = (int) reader.readUInt32();
    }

    @Override
    protected void validateTag() {
        // 'sig '
        if (this.type != 1936287520) {
            throw new InvalidTagTypeException();
        }
    }
}
