/*
 * Skips 7 bytes, then stores a 32-bit length plus 16 as the offset, so a length of 24 gives 40.
 */
package com.belvovio.editor.internal.cmx.records;

import com.belvovio.editor.internal.c.a.i.internal.cmxcontext.CmxReaderContext;

public class SevenByteSkipReader extends RecordReader {
    @Override
    public void read(CmxReaderContext context) {
        context.getStream().seek(7, 1);
        setOffset(context.getReader().readInt() + 16L);
    }
}
