/*
 * Replaces the record in r[0] with a TriggerRecord built from it. The stream is left untouched, so
 * the reader's position does not move.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.TriggerRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusreading.EmfPlusRecordHandler;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * EMF+ SetTextRenderingHint: no payload; the hint is the flags' low byte.
 */
public class ReadRectOperation extends EmfPlusRecordHandler {

    public ReadRectOperation()
    {
    }

    @Override
    public boolean parseRecord(BaseRecord[] r, Stream2 stream) {
        // The value this record stands for is not read here. Whatever TriggerRecord exposes comes
        // from the record it is built from.
        r[0] = new TriggerRecord(r[0]);
        return true;
    }
}
