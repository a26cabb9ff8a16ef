/*
 * Reads a real value at construction, encoded as a coordinate when kind is 0 and as a
 * RealAttribute for any other kind.
 */
package com.belvovio.editor.internal.c.a.pd.internal.attributes4;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;

public class RealChoiceAttribute extends Attribute {
    private double value;
    private int kind;

    public RealChoiceAttribute(Stream stream, ReaderContext context, int kind) {
        super(stream, context, false);
        this.kind = kind;
        // read() is called here, after kind has been assigned, because it branches on kind.
        read();
    }

    @Override
    public void read() {
        if (this.kind == 0) {
            // The temporary attribute consumes its bytes from the shared stream, and only its
            // value is kept.
            this.value = (new CoordinateAttribute(stream, context)).getValue();
        } else {
            this.value = (new RealAttribute(stream, context)).getValue();
        }
    }

    @Override
    public int getSize() {
        throw new NotSupportedException();
    }

    public double getValue() {
        return this.value;
    }
}
