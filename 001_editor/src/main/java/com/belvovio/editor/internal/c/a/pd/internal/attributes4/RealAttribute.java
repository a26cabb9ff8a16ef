/*
 * Reads one real number whose encoding is chosen by the context's real precision code. Codes 2 and
 * 3 select 32-bit and 64-bit fixed-point, and codes 0 and 1 select 32-bit and 64-bit floating
 * point.
 */
package com.belvovio.editor.internal.c.a.pd.internal.attributes4;

import com.belvovio.editor.internal.c.a.pd.internal.parser.CgmBinaryReader;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;

public class RealAttribute extends Attribute {
    private double value;

    public RealAttribute(Stream stream, ReaderContext context) {
        super(stream, context);
    }

    @Override
    public void read() {
        // Any other precision code reads nothing from the stream and leaves value as it was, which
        // is 0.0 on a new instance.
        if (2 == context.getRealPrecision()) {
            this.value = CgmBinaryReader.readFixedReal(stream, 32);
        } else if (3 == context.getRealPrecision())
            this.value = CgmBinaryReader.readFixedReal(stream, 64);
        else if (0 == context.getRealPrecision())
            this.value = CgmBinaryReader.readFloat(stream, 32);
        else if (1 == context.getRealPrecision())
            this.value = CgmBinaryReader.readFloat(stream, 64);
    }

    @Override
    public int getSize() {
        // This attribute has no fixed size, so asking for one throws.
        throw new NotSupportedException();
    }

    public double getValue() {
        return this.value;
    }
}
