/*
 * Reads and writes a save record whose payload is one int, the stack index, 4 bytes. readRecord
 * builds the typed record from the incoming one and returns it through record[0]; writeRecord
 * casts the record and writes the same int.
 */
package com.belvovio.editor.internal.emfplus.handlers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emfplus.records.EmfPlusRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emfplus.records.EmfPlusSave;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.internal.context.EmfPlusState;
import com.belvovio.editor.internal.c.a.i.internal.context.Counter2;
import com.belvovio.editor.internal.c.a.i.internal.emfplushandling.EmfPlusRecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class SaveHandler extends EmfPlusRecordHandler {
    @Override
    public boolean readRecord(EmfPlusRecord[] record, BinaryReader binaryReader, EmfPlusState context) {
        EmfPlusSave emfPlusSave = new EmfPlusSave(record[0]);
        // Any int is accepted as the stack index, and writeRecord writes back the same field, so a
        // round trip preserves it exactly.
        emfPlusSave.setStackIndex(binaryReader.readInt());
        record[0] = emfPlusSave;
        return true;
    }

    @Override
    public void writeRecord(EmfPlusRecord record, BinaryWriter binaryWriter, Counter2 context) {
        binaryWriter.writeInt(TypeHelper.cast(record, EmfPlusSave.class).getStackIndex());
    }
}
