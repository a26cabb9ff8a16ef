/*
 * Wraps a generic record as a set-clip-path record; decoding reads nothing and writing emits
 * nothing.
 */
package com.belvovio.editor.internal.emf.internal.emfplus.handlers;

import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records.EmfPlusRecord;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records.EmfPlusSetClipPath;
import com.belvovio.editor.internal.c.a.i.internal.context.Counter2;
import com.belvovio.editor.internal.c.a.i.internal.context.EmfPlusState;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.internal.plus.EmfPlusRecordCodec;

/**
 * Handler for records <see cref="EmfPlusSetClipPath"/>.
 */
public class SetClipPathHandler extends EmfPlusRecordCodec {

	/**
	 * See <see cref="EmfPlusRecordCodec.decode(EmfPlusRecord[],BinaryReader2,EmfPlusState)"/>.
	 */
    @Override
    public boolean decode(EmfPlusRecord[] records, BinaryReader2 reader, EmfPlusState state) {
        // Only records[0] feeds the typed record, and the reader position does not move.
        records[0] = new EmfPlusSetClipPath(records[0]);
        // Always true, since no read that could fail happens here.
        return true;
    }

	/**
	 * Not used. See <see cref="EmfPlusRecordCodec.setResultState(EmfPlusRecord,BinaryWriter,Counter2)"/>.
	 */
    @Override
    public void setResultState(EmfPlusRecord record, BinaryWriter writer, Counter2 processedBytesWrote)
    {
    }
}
