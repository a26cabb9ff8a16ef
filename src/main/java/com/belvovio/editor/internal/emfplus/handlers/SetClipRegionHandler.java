package com.belvovio.editor.internal.emfplus.handlers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emfplus.records.EmfPlusRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emfplus.records.EmfPlusSetClipRegion;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.internal.context.EmfPlusState;
import com.belvovio.editor.internal.c.a.i.internal.context.Counter2;
import com.belvovio.editor.internal.c.a.i.internal.emfplushandling.EmfPlusRecordHandler;

/**
 * Clip-region records are handled with no payload. readRecord consumes no bytes and writeRecord
 * emits none, keeping both directions symmetric.
 */
public class SetClipRegionHandler extends EmfPlusRecordHandler {
    @Override
    public boolean readRecord(EmfPlusRecord[] record, BinaryReader binaryReader, EmfPlusState context) {
        // Only the type changes: the generic record in slot 0 is wrapped and replaced by the typed
        // one.
        record[0] = new EmfPlusSetClipRegion(record[0]);
        return true;
    }

    @Override
    public void writeRecord(EmfPlusRecord record, BinaryWriter binaryWriter, Counter2 context) {
    }
}
