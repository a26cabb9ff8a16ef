/*
 * Wraps the incoming record as a DataProperty and reads a raw byte payload from the stream into
 * it, putting the result back in slot zero of the caller's array.
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers2;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.core.engine.runtime.internal.emfplus.RecordParser;
import com.belvovio.editor.internal.c.a.s.internal.properties.DataProperty;
import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyRecord;

public class DataPropertyTransform extends RecordParser {
    @Override
    public boolean parse(PropertyRecord[] records, SeekableStream stream) {
        DataProperty header = new DataProperty(records[0]);
        BinaryReader2 reader = new BinaryReader2(stream);

        // The byte count comes from the header built from the incoming record, not from the
        // stream.
        header.setData(reader.readBytes(header.getCount()));

        records[0] = header;
        return true;
    }
}
