/*
 * Reads and writes a world-transform multiply record, whose only payload is a matrix handled by
 * MatrixCodec in both directions.
 */
package com.belvovio.editor.internal.emf.internal.emfplus.handlers;

import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records.EmfPlusMultiplyWorldTransform;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records.EmfPlusRecord;
import com.belvovio.editor.internal.c.a.i.internal.context.Counter2;
import com.belvovio.editor.internal.c.a.i.internal.context.EmfPlusState;
import com.belvovio.editor.internal.c.a.i.internal.emfplus.codecs.MatrixCodec;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.internal.plus.EmfPlusRecordCodec;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Handler for records <see cref="EmfPlusMultiplyWorldTransform"/>.
 */
public class MultiplyWorldTransformHandler extends EmfPlusRecordCodec {

    /**
     * See <see cref="EmfPlusRecordCodec.decode(EmfPlusRecord[],BinaryReader2,EmfPlusState)"/>.
     */
    @Override
    public boolean decode(EmfPlusRecord[] records, BinaryReader2 reader, EmfPlusState state) {
        EmfPlusMultiplyWorldTransform multiplyRecord = new EmfPlusMultiplyWorldTransform(records[0]);

        // The reader is positioned on the matrix data when this runs, and MatrixCodec consumes it;
        // nothing else is read here.
        multiplyRecord.setMatrixData(MatrixCodec.readMatrix(reader));

        // The typed record with its matrix replaces the generic one in the caller's array.
        records[0] = multiplyRecord;
        return true;
    }

    /**
     * See <see cref="EmfPlusRecordCodec.setResultState(EmfPlusRecord,BinaryWriter,Counter2)"/>.
     */
    @Override
    public void setResultState(EmfPlusRecord record, BinaryWriter writer, Counter2 processedBytesWrote) {
        EmfPlusMultiplyWorldTransform multiplyRecord = TypeHelper.castTo(record, EmfPlusMultiplyWorldTransform.class);

        // Only the matrix is written, with no padding or counter update, mirroring what decode
        // reads.
        MatrixCodec.writeMatrix(multiplyRecord.getMatrixData(), writer);
    }
}
