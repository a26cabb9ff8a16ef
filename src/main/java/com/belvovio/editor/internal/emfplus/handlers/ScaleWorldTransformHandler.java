/*
 * Reads and writes a world-transform scale record whose payload is two floats, sx then sy, 8
 * bytes. readRecord builds the typed record from the incoming one and returns it through
 * record[0]; writeRecord casts the record and writes the two floats in the same order, so the two
 * methods must change together.
 */
package com.belvovio.editor.internal.emfplus.handlers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emfplus.records.EmfPlusRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emfplus.records.EmfPlusScaleWorldTransform;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.internal.context.EmfPlusState;
import com.belvovio.editor.internal.c.a.i.internal.context.Counter2;
import com.belvovio.editor.internal.c.a.i.internal.emfplushandling.EmfPlusRecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class ScaleWorldTransformHandler extends EmfPlusRecordHandler {
    @Override
    public boolean readRecord(EmfPlusRecord[] record, BinaryReader binaryReader, EmfPlusState context) {
        EmfPlusScaleWorldTransform emfPlusScaleWorldTransform = new EmfPlusScaleWorldTransform(record[0]);
        // sx is read before sy; swapping these would swap the axes only on read, since writeRecord
        // keeps sx first.
        emfPlusScaleWorldTransform.setSx(binaryReader.readFloat());
        emfPlusScaleWorldTransform.setSy(binaryReader.readFloat());
        record[0] = emfPlusScaleWorldTransform;
        // This method returns true on every path, and the result reaches the caller through
        // record[0].
        return true;
    }

    @Override
    public void writeRecord(EmfPlusRecord record, BinaryWriter binaryWriter, Counter2 context) {
        // The record must be the scale type; its two factors are written exactly as stored, with
        // no check for zero or negative values.
        EmfPlusScaleWorldTransform worldTransform = TypeHelper.cast(record, EmfPlusScaleWorldTransform.class);
        binaryWriter.writeFloat(worldTransform.getSx());
        binaryWriter.writeFloat(worldTransform.getSy());
    }
}
