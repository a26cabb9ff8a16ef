/*
 * Replaces the record in r[0] with a ChannelRecord built from it. No bytes are read, so the stream
 * position is left as it was.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.ChannelRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusreading.EmfPlusRecordHandler;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * EMF+ SetCompositingMode: no payload; the mode is the flags' low byte.
 */
public class ReadCountOperation extends EmfPlusRecordHandler {

    public ReadCountOperation()
    {
    }

    @Override
    public boolean parseRecord(BaseRecord[] r, Stream2 stream) {
        r[0] = new ChannelRecord(r[0]);
        // Returns true whatever the flags hold, because no value is checked here.
        return true;
    }
}
