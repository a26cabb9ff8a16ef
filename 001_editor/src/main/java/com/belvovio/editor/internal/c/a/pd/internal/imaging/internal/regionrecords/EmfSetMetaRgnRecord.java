package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.regionrecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records.BaseRecord;

/**
 * EMR_SETMETARGN (type 28): no data. The meta region becomes the current clip and the clip is reset to it, so the area that can be drawn on stays the same: playing it changes nothing on the renderer.
 */
public final class EmfSetMetaRgnRecord extends BaseRecord {
    @Override
    public int getType() {
        return 28;
    }
}
