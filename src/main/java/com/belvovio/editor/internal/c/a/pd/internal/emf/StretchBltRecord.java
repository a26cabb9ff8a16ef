package com.belvovio.editor.internal.c.a.pd.internal.emf;

import com.belvovio.editor.internal.c.a.pd.internal.dib.StreamPayload;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;

/**
 * The brush object of an EMF create-mono-brush record (type 93, StretchBltRecordHandler): the object table index it goes to, the
 * DIB color usage, and the packed bitmap that follows.
 */
public class StretchBltRecord extends ObjectBase {
    private int index;
    private int usage;
    private StreamPayload bitmap;

    public StretchBltRecord(ObjectBase header) {
        super(header);
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int value) {
        index = value;
    }

    public int getUsage() {
        return usage;
    }

    public void setUsage(int value) {
        usage = value;
    }

    public StreamPayload getBitmap() {
        return bitmap;
    }

    public void setBitmap(StreamPayload value) {
        bitmap = value;
    }
}
