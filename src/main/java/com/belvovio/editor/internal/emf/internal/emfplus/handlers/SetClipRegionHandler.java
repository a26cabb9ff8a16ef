package com.belvovio.editor.internal.emf.internal.emfplus.handlers;

import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records.EmfPlusRecord;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records.EmfPlusSetClipRegion;
import com.belvovio.editor.internal.c.a.i.internal.context.Counter2;
import com.belvovio.editor.internal.c.a.i.internal.context.EmfPlusState;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.internal.plus.EmfPlusRecordCodec;

/**
 * Handler for records <see cref="EmfPlusSetClipRegion"/>.
 */
public class SetClipRegionHandler extends EmfPlusRecordCodec {

	/**
	 * See <see cref="EmfPlusRecordCodec.decode(EmfPlusRecord[],BinaryReader2,EmfPlusState)"/>.
	 */
    @Override
    public boolean decode(EmfPlusRecord[] records, BinaryReader2 reader, EmfPlusState state) {
        // No bytes are consumed from the reader. The typed clip-region record is built from the
        // generic one in slot 0 and stored back in that slot, and true is always returned.
        records[0] = new EmfPlusSetClipRegion(records[0]);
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
