/*
 * Replaces the record in r[0] with a LevelRecord created from it. No bytes are consumed, so the
 * stream position is unchanged when this returns.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.LevelRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusreading.EmfPlusRecordHandler;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * EMF+ SetCompositingQuality: no payload; the quality is the flags' low byte.
 */
public class ReadSizedOperation extends EmfPlusRecordHandler {

    public ReadSizedOperation()
    {
    }

    @Override
    public boolean parseRecord(BaseRecord[] r, Stream2 stream) {
        // The constructor gets the old record, and the result goes back into the same array slot
        // for the caller to pick up.
        r[0] = new LevelRecord(r[0]);
        return true;
    }
}
