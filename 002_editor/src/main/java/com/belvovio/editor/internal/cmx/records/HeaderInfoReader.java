/*
 * Fixes the offset at 88, then skips 23 bytes and consumes four 32-bit values whose contents are
 * not kept, leaving the stream 39 bytes further on.
 */
package com.belvovio.editor.internal.cmx.records;

import com.belvovio.editor.internal.c.a.i.internal.binaryio.DataReader;
import com.belvovio.editor.internal.c.a.i.internal.cmxcontext.CmxReaderContext;

public class HeaderInfoReader extends RecordReader {
    @Override
    public void read(CmxReaderContext context) {
        setOffset(88);
        context.getStream().seek(23, 1);
        DataReader reader = context.getReader();
        reader.readInt();
        reader.readInt();
        reader.readInt();
        reader.readInt();
    }
}
