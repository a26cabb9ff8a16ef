/*
 * Replaces the record in r[0] with a ThresholdRecord built from it. No payload is read, so the
 * stream stays where it was.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.ThresholdRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusreading.EmfPlusRecordHandler;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * EMF+ SetTextContrast: no payload; the contrast (1000 to 2200) is in flag bits 0-11.
 */
public class UnreadWrappedFilter extends EmfPlusRecordHandler {

    public UnreadWrappedFilter()
    {
    }

    @Override
    public boolean parseRecord(BaseRecord[] r, Stream2 stream) {
        r[0] = new ThresholdRecord(r[0]);
        // Returns true without checking the flags, so an out-of-range value is accepted here
        // unchanged.
        return true;
    }
}
