/*
 * Reads and writes a restore record whose payload is one int, the stack index, 4 bytes. readRecord
 * wraps the incoming record in the typed form and puts it back in record[0]; writeRecord casts the
 * record and writes the same int, mirroring the read.
 */
package com.belvovio.editor.internal.emfplus.handlers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emfplus.records.EmfPlusRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emfplus.records.EmfPlusRestore;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.internal.context.EmfPlusState;
import com.belvovio.editor.internal.c.a.i.internal.context.Counter2;
import com.belvovio.editor.internal.c.a.i.internal.emfplushandling.EmfPlusRecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class RestoreHandler extends EmfPlusRecordHandler {
    @Override
    public boolean readRecord(EmfPlusRecord[] record, BinaryReader binaryReader, EmfPlusState context) {
        EmfPlusRestore emfPlusRestore = new EmfPlusRestore(record[0]);
        // The stack index is stored as read with no range check, so any int, negatives included,
        // passes through.
        emfPlusRestore.setStackIndex(binaryReader.readInt());
        record[0] = emfPlusRestore;
        return true;
    }

    @Override
    public void writeRecord(EmfPlusRecord record, BinaryWriter binaryWriter, Counter2 context) {
        // Writes only the stack index, the same 4 bytes readRecord consumes.
        binaryWriter.writeInt(TypeHelper.cast(record, EmfPlusRestore.class).getStackIndex());
    }
}
