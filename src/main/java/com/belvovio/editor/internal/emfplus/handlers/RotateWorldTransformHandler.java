/*
 * Reads and writes a world-transform rotation record whose payload is a single float angle, 4
 * bytes. readRecord builds the typed record from the incoming one and stores it back in record[0];
 * writeRecord casts the record and writes the angle, so the read and write layouts match.
 */
package com.belvovio.editor.internal.emfplus.handlers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emfplus.records.EmfPlusRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emfplus.records.EmfPlusRotateWorldTransform;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.internal.context.EmfPlusState;
import com.belvovio.editor.internal.c.a.i.internal.context.Counter2;
import com.belvovio.editor.internal.c.a.i.internal.emfplushandling.EmfPlusRecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class RotateWorldTransformHandler extends EmfPlusRecordHandler {
    @Override
    public boolean readRecord(EmfPlusRecord[] record, BinaryReader binaryReader, EmfPlusState context) {
        EmfPlusRotateWorldTransform emfPlusRotateWorldTransform = new EmfPlusRotateWorldTransform(record[0]);
        // The angle is kept as read, with no normalization, so a value such as 450 stays 450.
        emfPlusRotateWorldTransform.setAngle(binaryReader.readFloat());
        record[0] = emfPlusRotateWorldTransform;
        return true;
    }

    @Override
    public void writeRecord(EmfPlusRecord record, BinaryWriter binaryWriter, Counter2 context) {
        // Writes exactly the one float readRecord reads, so a round trip preserves the angle bit
        // for bit.
        binaryWriter.writeFloat(TypeHelper.cast(record, EmfPlusRotateWorldTransform.class).getAngle());
    }
}
