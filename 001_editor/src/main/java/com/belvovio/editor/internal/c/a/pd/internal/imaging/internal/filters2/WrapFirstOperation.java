/*
 * Replaces r[0] with a new ViewRecord built from it without reading the stream, and always returns
 * true.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.ViewRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusreading.EmfPlusRecordHandler;
import com.belvovio.editor.internal.io.streams.Stream2;

public class WrapFirstOperation extends EmfPlusRecordHandler {

    public WrapFirstOperation()
    {
    }

    @Override
    public boolean parseRecord(BaseRecord[] r, Stream2 stream) {
        // Because nothing is read, the stream argument goes unused and its position does not
        // change.
        r[0] = new ViewRecord(r[0]);
        return true;
    }
}
