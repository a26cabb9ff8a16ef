/*
 * Base class for EMF+ record handlers. It reads the 12-byte record header shared by all records
 * and gives handlers a default result-state step that sets the context counter.
 */
package com.belvovio.editor.internal.c.a.i.internal.plus;

import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records.EmfPlusRecord;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.internal.context.Counter2;
import com.belvovio.editor.internal.c.a.i.internal.handlers.RecordSerializer;

/// <summary>
/// EMF+ records coder abstract class
/// </summary>
public abstract class EmfPlusRecordCodec extends RecordSerializer<EmfPlusRecord> {
    /**
     * EmfPlusRecordReader calls this before any handler is chosen, because the type read here
     * selects the handler.
     */
    public static void readHeader(EmfPlusRecord record, BinaryReader2 reader) {
        record.setType(reader.readInt16());
        record.setFlags(reader.readInt16());
        record.setSize(reader.readInt32());
        record.setDataSize(reader.readInt32());
    }


    @Override
    public void setResultState(EmfPlusRecord data, BinaryWriter writer, Counter2 ctx) {
        // The record and writer are ignored, and the counter is set to 2 on every call.
        ctx.count = 2;
    }
}
