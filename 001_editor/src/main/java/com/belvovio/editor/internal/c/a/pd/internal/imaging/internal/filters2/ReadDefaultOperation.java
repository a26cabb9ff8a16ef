/*
 * Replaces the record in r[0] with a Color2 built from it and reads nothing from the stream.
 * WrappedStreamFilter runs the same steps.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusreading.EmfPlusRecordHandler;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * EMF+ EndOfFile: no payload; the flags must be 0.
 */
public class ReadDefaultOperation extends EmfPlusRecordHandler {

    public ReadDefaultOperation()
    {
    }

    @Override
    public boolean parseRecord(BaseRecord[] r, Stream2 stream) {
        // The one-element array is an in/out slot: the header record comes in at index 0, and the
        // Color2 replacement is left there.
        r[0] = new Color2(r[0]);
        return true;
    }
}
