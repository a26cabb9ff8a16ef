/*
 * Reads one 32-bit integer from the stream as the offset of an Offset built from the incoming
 * record, and returns it in slot zero of the caller's array.
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers2;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.core.engine.runtime.internal.emfplus.RecordParser;
import com.belvovio.editor.internal.c.a.s.internal.properties.Offset;
import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyRecord;

public class OffsetTransform extends RecordParser {
    @Override
    public boolean parse(PropertyRecord[] records, SeekableStream stream) {
        Offset header = new Offset(records[0]);
        // A fresh reader is created only for this single read.
        header.setOffset((new BinaryReader2(stream)).readInt32());
        records[0] = header;
        return true;
    }
}
