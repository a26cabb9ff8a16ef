package com.belvovio.editor.internal.c.a.i.internal.properties2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.ReferenceItem;

/**
 * A record that carries a transform after its header; the flags tell how it is applied.
 */
public class FlaggedRecord extends FlagRecord {
    public FlaggedRecord(PropertyRecord record) {
        super(record);
    }

    private ReferenceItem transform;

    public final ReferenceItem getTransform() {
        return transform;
    }

    public final void setTransform(ReferenceItem value) {
        transform = value;
    }
}
