/*
 * Replaces the generic record in r[0] with a GradeRecord made from it. The stream is not touched,
 * because the record has nothing after its header.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.GradeRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusreading.EmfPlusRecordHandler;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * EMF+ SetInterpolationMode: no payload; the interpolation mode is the flags' low byte.
 */
public class ReadFlagOperation extends EmfPlusRecordHandler {

    public ReadFlagOperation()
    {
    }

    @Override
    public boolean parseRecord(BaseRecord[] r, Stream2 stream) {
        // The new record is built from the old one before it overwrites the same slot, so the old
        // record is still readable while it is constructed.
        r[0] = new GradeRecord(r[0]);
        return true;
    }
}
