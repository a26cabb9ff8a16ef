package com.belvovio.editor.internal.emfplus.handlers;

import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.records.EmfPlusRecord;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.records.EmfPlusSetClipRect;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader;
import com.belvovio.editor.internal.c.a.i.internal.binaryio.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.internal.emfcontexts.ReadContext;
import com.belvovio.editor.internal.c.a.i.internal.emfcontexts.WriteContext;
import com.belvovio.editor.internal.c.a.i.internal.emfplushandling.EmfPlusRecordHandler;
import com.belvovio.editor.internal.emfplus.codec.ClipRectCodec;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * The clip rectangle is read and written through ClipRectCodec in both directions, so its byte
 * layout is defined in one place and round trips match.
 */
public class SetClipRectHandler extends EmfPlusRecordHandler {
    @Override
    public boolean readRecord(EmfPlusRecord[] record, BinaryReader binaryReader, ReadContext context) {
        // Wraps the generic record; the typed record replaces it in slot 0 for the caller.
        EmfPlusSetClipRect emfPlusSetClipRect = new EmfPlusSetClipRect(record[0]);
        emfPlusSetClipRect.setClipRect(ClipRectCodec.read(binaryReader));
        record[0] = emfPlusSetClipRect;
        return true;
    }

    @Override
    public void writeRecord(EmfPlusRecord record, BinaryWriter binaryWriter, WriteContext context) {
        // Uses the same codec as readRecord, so any layout change there applies to both sides.
        ClipRectCodec.write(TypeHelper.cast(record,
                EmfPlusSetClipRect.class).getClipRect(), binaryWriter);
    }
}
