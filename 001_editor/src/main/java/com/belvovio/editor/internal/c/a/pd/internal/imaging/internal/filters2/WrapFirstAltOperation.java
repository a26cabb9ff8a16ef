/*
 * Replaces r[0] with a new IndexedRecord built from it, reading nothing from the stream, and
 * returns true.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.IndexedRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusreading.EmfPlusRecordHandler;
import com.belvovio.editor.internal.io.streams.Stream2;

public class WrapFirstAltOperation extends EmfPlusRecordHandler {

    public WrapFirstAltOperation()
    {
    }

    @Override
    public boolean parseRecord(BaseRecord[] r, Stream2 stream) {
        // The stream is left untouched, so its position after this handler equals its position
        // before.
        r[0] = new IndexedRecord(r[0]);
        return true;
    }
}
