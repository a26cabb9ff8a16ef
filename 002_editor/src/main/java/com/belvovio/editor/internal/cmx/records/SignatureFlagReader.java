/*
 * Reads a record length and stores it plus 16 as the offset, then skips 12 bytes and tells the
 * factory whether the next 32-bit value equals SIGNATURE.
 */
package com.belvovio.editor.internal.cmx.records;

import com.belvovio.editor.internal.c.a.i.internal.binaryio.DataReader;
import com.belvovio.editor.internal.c.a.i.internal.cmxcontext.CmxReaderContext;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class SignatureFlagReader extends RecordReader {
    private static final int SIGNATURE = 558910794;

    @Override
    public void read(CmxReaderContext context) {
        Stream stream = context.getStream();
        stream.seek(7, 1);
        DataReader reader = context.getReader();
        setOffset(reader.readInt() + 16L);
        stream.seek(12, 1);
        int signature = reader.readInt();
        // A mismatch sets the flag to false instead of failing the read.
        context.getFactory().setSignatureMatched(signature == SIGNATURE);
    }
}
