/*
 * Handles a text-rendering-hint record, whose values come wholly from the generic record. decode
 * only wraps records[0] in the typed record and reads nothing from the stream. setResultState
 * writes nothing.
 */
package com.belvovio.editor.internal.emf.internal.emfplus.handlers;

import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records.EmfPlusRecord;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records.EmfPlusSetTextRenderingHint;
import com.belvovio.editor.internal.c.a.i.internal.context.Counter2;
import com.belvovio.editor.internal.c.a.i.internal.context.EmfPlusState;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.internal.plus.EmfPlusRecordCodec;

public class TextRenderingHintHandler extends EmfPlusRecordCodec
{
    @Override
    public boolean decode(EmfPlusRecord[] records, BinaryReader2 data, EmfPlusState state)
    {
        // No payload bytes are consumed, so the reader position is unchanged when this returns
        // true.
        records[0] = new EmfPlusSetTextRenderingHint(records[0]);
        return true;
    }

    /**
     * The empty body matches decode: no payload is read, so none is written back.
     */
    @Override
    public void setResultState(EmfPlusRecord record, BinaryWriter data, Counter2 counter)
    {
    }
}
