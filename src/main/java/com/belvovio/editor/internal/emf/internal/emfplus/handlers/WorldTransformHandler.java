/*
 * Handles a set-world-transform record whose payload is a single matrix. decode reads it with
 * MatrixCodec, stores it on a typed record and places that record back in records[0].
 * setResultState writes the stored matrix with the same codec, so both directions share one matrix
 * layout.
 */
package com.belvovio.editor.internal.emf.internal.emfplus.handlers;

import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records.EmfPlusRecord;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records.EmfPlusSetWorldTransform;
import com.belvovio.editor.internal.c.a.i.internal.emfplus.codecs.MatrixCodec;
import com.belvovio.editor.internal.c.a.i.internal.context.Counter2;
import com.belvovio.editor.internal.c.a.i.internal.context.EmfPlusState;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.internal.plus.EmfPlusRecordCodec;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class WorldTransformHandler extends EmfPlusRecordCodec
{
    @Override
    public boolean decode(EmfPlusRecord[] records, BinaryReader2 data, EmfPlusState state)
    {
        EmfPlusSetWorldTransform record = new EmfPlusSetWorldTransform(records[0]);
        record.setMatrixData(MatrixCodec.readMatrix(data));
        // Replacing slot 0 hands the typed record back to the caller; the method then reports
        // true.
        records[0] = record;
        return true;
    }

    @Override
    public void setResultState(EmfPlusRecord record, BinaryWriter data, Counter2 counter)
    {
        EmfPlusSetWorldTransform recSpec = TypeHelper.cast(record, EmfPlusSetWorldTransform.class);
        MatrixCodec.writeMatrix(recSpec.getMatrixData(), data);
    }
}
