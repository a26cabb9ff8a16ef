/*
 * Reads and writes the fill-path record, whose only payload is a bounding rectangle handled by
 * RectangleIo. The read side wraps the generic header record from slot 0 of the array and puts the
 * typed record back in the same slot.
 */
package com.belvovio.editor.internal.emf.handlers;

import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfFillPath;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfRecord;
import com.belvovio.editor.internal.c.a.i.internal.handlers.EmfRecordHandler;
import com.belvovio.editor.internal.c.a.i.internal.helpers.RectangleIo;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.internal.context.Counter2;
import com.belvovio.editor.internal.c.a.i.internal.context.EmfPlusState;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class EmfFillPathCodec extends EmfRecordHandler {
    @Override
    public boolean readRecord(EmfRecord[] records, BinaryReader2 reader, EmfPlusState state) {
        EmfFillPath fillPath = new EmfFillPath(records[0]);
        fillPath.setBounds(RectangleIo.readRectangle(reader));
        // Replacing slot 0 returns the typed record to the caller.
        records[0] = fillPath;
        return true;
    }

    @Override
    public void writeRecord(EmfRecord record, BinaryWriter writer, Counter2 counter) {
        // The record is cast to EmfFillPath, and only its bounds are written.
        RectangleIo.writeRectangle(writer, TypeHelper.cast(record, EmfFillPath.class).getBounds());
    }
}
