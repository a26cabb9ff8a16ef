/*
 * Reads two 32-bit integers from the stream into a Margins2 built from the incoming record, and
 * stores it in slot zero of the caller's array.
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers2;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.core.engine.runtime.internal.emfplus.RecordParser;
import com.belvovio.editor.internal.c.a.s.internal.properties.Margins2;
import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyRecord;

public class MarginsTransform extends RecordParser {
    @Override
    public boolean parse(PropertyRecord[] records, SeekableStream stream) {
        Margins2 header = new Margins2(records[0]);
        BinaryReader2 reader = new BinaryReader2(stream);

        // The read order is fixed: the first integer becomes the length and the second becomes the
        // count.
        header.setLength(reader.readInt32());
        header.setCount(reader.readInt32());

        records[0] = header;
        return true;
    }
}
