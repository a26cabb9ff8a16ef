/*
 * Reads one 32-bit integer from the payload and stores it as the counter of an IntCounterRecord,
 * which then replaces r[0]. The stream advances by exactly those 4 bytes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.IntCounterRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusreading.EmfPlusRecordHandler;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * EMF+ Clear: the ARGB colour the surface is cleared with.
 */
public class ReaderHandlerFilter extends EmfPlusRecordHandler {

    public ReaderHandlerFilter()
    {
    }

    @Override
    public boolean parseRecord(BaseRecord[] r, Stream2 stream) {
        IntCounterRecord target = new IntCounterRecord(r[0]);
        // A fresh reader per call carries no state between records. It reads from wherever the
        // stream currently is, so the stream must already sit at the payload.
        BinaryReader2 reader = new BinaryReader2(stream);
        target.setCounter(reader.readInt32());
        // r[0] is overwritten only after the read, so an exception from readInt32 leaves the
        // original record in place.
        r[0] = target;
        return true;
    }
}
