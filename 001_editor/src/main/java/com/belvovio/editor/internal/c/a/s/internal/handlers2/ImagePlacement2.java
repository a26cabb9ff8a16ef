/*
 * Reads one size field from a stream and hands back a sized wrapper in place of the caller's
 * record.
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers2;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.core.engine.runtime.internal.emfplus.RecordParser;
import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyRecord;
import com.belvovio.editor.internal.c.a.s.internal.properties.SizedRecord;

/**
 * Wraps the first record in a sized record whose size is read from the stream.
 */
public class ImagePlacement2 extends RecordParser {
    @Override
    public boolean parse(PropertyRecord[] result, SeekableStream dataStream) {
        // Needs a non-empty array. Slot 0 is wrapped here and overwritten at the end, so the
        // caller sees the replacement through the same array.
        SizedRecord resultRecord = new SizedRecord(result[0]);
        BinaryReader2 reader = new BinaryReader2(dataStream);
        // readInt32 reads at the stream's current position, so the stream must already be at the
        // size field.
        resultRecord.setSize(reader.readInt32());
        result[0] = resultRecord;
        return true;
    }
}
