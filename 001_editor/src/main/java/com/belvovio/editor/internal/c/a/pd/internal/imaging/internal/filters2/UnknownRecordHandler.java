package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusreading.EmfPlusRecordHandler;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * Record types without a parser of their own: the payload (data size) is skipped and the record is
 * kept with its header only.
 */
public class UnknownRecordHandler extends EmfPlusRecordHandler {

    public UnknownRecordHandler()
    {
    }

    @Override
    public boolean parseRecord(BaseRecord[] r, Stream2 stream) {
        // 1: seek relative to the current position
        stream.seek(r[0].getOffset(), 1);
        return true;
    }
}
