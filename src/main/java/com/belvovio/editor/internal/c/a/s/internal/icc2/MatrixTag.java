/*
 * Reads nine signed 15.16 fixed-point values that follow the signature and reserved word.
 */
package com.belvovio.editor.internal.c.a.s.internal.icc2;

import com.belvovio.editor.internal.c.a.s.internal.errors4.ConfigException;
import com.belvovio.editor.internal.c.a.s.internal.icc3.IccReader;

public class MatrixTag extends IccTag {

    /**
     * Nine zeros until read replaces the array.
     */
    private float[] values = new float[9];

    public void read(IccReader reader) {
        signature = (int)reader.readUInt32();
        checkSignature();
        reserved = reader.readUInt32();
        values = reader.readS15Fixed16Array(9);
    }

    @Override
    protected void checkSignature() {
        if (signature != 0x73663332) {
            throw new ConfigException();
        }
    }
}
