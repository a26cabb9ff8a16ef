/*
 * Wraps the first record as single-byte properties, sets its level from one 32-bit integer read
 * from the stream, and stores the wrapped record back into slot 0.
 */
package com.belvovio.editor.internal.binary.internal.handlers;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.i.internal.emf.records.RecordHandler;
import com.belvovio.editor.internal.c.a.i.internal.properties2.PropertyRecord;
import com.belvovio.editor.internal.c.a.i.internal.properties2.SingleByteProperties;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class SetRecordHandler extends RecordHandler {

    @Override
    public boolean parse(PropertyRecord[] records, Stream stream) {
        final SingleByteProperties opts = new SingleByteProperties(records[0]);
        final BinaryReader2 reader = new BinaryReader2(stream);

        opts.setLevel(reader.readInt32());
        records[0] = opts;
        return true;
    }
}
