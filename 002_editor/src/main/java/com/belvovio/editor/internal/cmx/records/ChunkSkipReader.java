/*
 * Skips 56 bytes, reads a 32-bit length and records that length plus 65 as the offset, so 100
 * gives 165.
 */
package com.belvovio.editor.internal.cmx.records;

import com.belvovio.editor.internal.c.a.i.internal.cmxcontext.CmxReaderContext;

public class ChunkSkipReader extends RecordReader {
    @Override
    public void read(CmxReaderContext context) {
        context.getStream().seek(56, 1);
        setOffset(context.getReader().readInt() + 65L);
    }
}
