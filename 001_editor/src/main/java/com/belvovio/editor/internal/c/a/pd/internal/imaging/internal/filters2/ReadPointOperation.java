/*
 * Replaces the record in r[0] with a PriorityRecord created from it. Nothing is read from the
 * stream, so the reader's position stays where it was.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.PriorityRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusreading.EmfPlusRecordHandler;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * EMF+ SetPixelOffsetMode: no payload; the mode is the flags' low byte.
 */
public class ReadPointOperation extends EmfPlusRecordHandler {

    public ReadPointOperation()
    {
    }

    @Override
    public boolean parseRecord(BaseRecord[] r, Stream2 stream) {
        // Overwriting r[0] is the only effect. The handler has no fields, so one instance can
        // parse any number of records.
        r[0] = new PriorityRecord(r[0]);
        return true;
    }
}
