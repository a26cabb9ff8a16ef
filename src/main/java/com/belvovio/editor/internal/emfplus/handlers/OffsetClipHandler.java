/*
 * Reads and writes the payload of a clip-offset record: two floats, dx then dy, 8 bytes.
 * readRecord builds the typed record from the incoming generic one and swaps it into record[0];
 * writeRecord casts the record back and emits the same two floats in the same order, so the two
 * methods must change together.
 */
package com.belvovio.editor.internal.emfplus.handlers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emfplus.records.EmfPlusOffsetClip;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emfplus.records.EmfPlusRecord;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.internal.context.EmfPlusState;
import com.belvovio.editor.internal.c.a.i.internal.context.Counter2;
import com.belvovio.editor.internal.c.a.i.internal.emfplushandling.EmfPlusRecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class OffsetClipHandler extends EmfPlusRecordHandler {
    @Override
    public boolean readRecord(EmfPlusRecord[] record, BinaryReader binaryReader, EmfPlusState context) {
        EmfPlusOffsetClip emfPlusOffsetClip = new EmfPlusOffsetClip(record[0]);
        emfPlusOffsetClip.setDx(binaryReader.readFloat());
        emfPlusOffsetClip.setDy(binaryReader.readFloat());
        // Replacing record[0] is how the caller receives the typed record; this method returns
        // true on every path.
        record[0] = emfPlusOffsetClip;
        return true;
    }

    @Override
    public void writeRecord(EmfPlusRecord record, BinaryWriter binaryWriter, Counter2 context) {
        // The cast expects a record of the type readRecord produces; the context counter is not
        // used.
        EmfPlusOffsetClip offsetClip = TypeHelper.cast(record, EmfPlusOffsetClip.class);
        binaryWriter.writeFloat(offsetClip.getDx());
        binaryWriter.writeFloat(offsetClip.getDy());
    }
}
