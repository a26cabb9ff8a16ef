/*
 * Sets the offset to a constant 8; the context's stream and reader are left untouched.
 */
package com.belvovio.editor.internal.cmx.records;

import com.belvovio.editor.internal.c.a.i.internal.cmxcontext.CmxReaderContext;

public class EightByteStubReader extends RecordReader {
    @Override
    public void read(CmxReaderContext context) {
        setOffset(8L);
    }
}
