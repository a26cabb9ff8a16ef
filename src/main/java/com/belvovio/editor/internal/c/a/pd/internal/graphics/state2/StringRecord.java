package com.belvovio.editor.internal.c.a.pd.internal.graphics.state2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;

/**
 * A record holding one integer size (an extent). The name Size is taken by the record size of
 * ObjectBase.
 */
public final class StringRecord extends ObjectBase {
    private Size2 extent;

    public StringRecord() {
    }

    public StringRecord(ObjectBase header) {
        super(header);
    }

    public Size2 getExtent() {
        return extent;
    }

    public void setExtent(Size2 value) {
        this.extent = value;
    }
}
