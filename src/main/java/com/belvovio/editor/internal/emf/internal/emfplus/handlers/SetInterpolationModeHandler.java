/*
 * Wraps a generic record as a set-interpolation-mode record; nothing is read from the stream or
 * written back.
 */
package com.belvovio.editor.internal.emf.internal.emfplus.handlers;

import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records.EmfPlusRecord;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records.EmfPlusSetInterpolationMode;
import com.belvovio.editor.internal.c.a.i.internal.context.Counter2;
import com.belvovio.editor.internal.c.a.i.internal.context.EmfPlusState;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.internal.plus.EmfPlusRecordCodec;

/**
 * Handler for records <see cref="EmfPlusSetInterpolationMode"/>.
 */
public class SetInterpolationModeHandler extends EmfPlusRecordCodec {


	/**
	 * See <see cref="EmfPlusRecordCodec.decode(EmfPlusRecord[],BinaryReader2,EmfPlusState)"/>.
	 */
    @Override
    public boolean decode(EmfPlusRecord[] records, BinaryReader2 reader, EmfPlusState state) {
        // The typed record comes from records[0] alone; no bytes are taken from the reader.
        records[0] = new EmfPlusSetInterpolationMode(records[0]);
        // Always true; nothing here can fail on stream data.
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
