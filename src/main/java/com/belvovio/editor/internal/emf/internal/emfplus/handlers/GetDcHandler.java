/*
 * Turns a generic record into a GetDc record and writes nothing back for it.
 */
package com.belvovio.editor.internal.emf.internal.emfplus.handlers;

import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records.EmfPlusGetDc;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records.EmfPlusRecord;
import com.belvovio.editor.internal.c.a.i.internal.context.Counter2;
import com.belvovio.editor.internal.c.a.i.internal.context.EmfPlusState;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.internal.plus.EmfPlusRecordCodec;

/**
 * Record handler for <see cref="EmfPlusGetDc"/> records.
 */
public class GetDcHandler extends EmfPlusRecordCodec {

    /**
     * Decodes <see cref="EmfPlusGetDc"/> record. See <see cref="EmfPlusRecordCodec.decode(EmfPlusRecord[],BinaryReader2,EmfPlusState)"/>.
     */
    @Override
    public boolean decode(EmfPlusRecord[] records, BinaryReader2 reader, EmfPlusState state) {
        // Builds the typed record from records[0] alone and reads no bytes from the reader, so the
        // stream position is left unchanged.
        records[0] = new EmfPlusGetDc(records[0]);
        // Always reports success, because no step here can fail on its own.
        return true;
    }

    /**
     * Not used. See <see cref="EmfPlusRecordCodec.setResultState(EmfPlusRecord,BinaryWriter,Counter2)"/>.
     */
    @Override
    public void setResultState(EmfPlusRecord record, BinaryWriter writer, Counter2 processedBytesWrote) {
    }
}
