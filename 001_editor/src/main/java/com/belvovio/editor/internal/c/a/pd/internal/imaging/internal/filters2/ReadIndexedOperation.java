package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.KindRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusreading.EmfPlusRecordHandler;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * EMF+ SetClipRegion: no payload; the combine mode is in flag bits 8-11, the region object id in the low byte.
 */
public class ReadIndexedOperation extends EmfPlusRecordHandler {

    public ReadIndexedOperation()
    {
    }

    @Override
    public boolean parseRecord(BaseRecord[] r, Stream2 stream) {
        r[0] = new KindRecord(r[0]);
        return true;
    }
}
