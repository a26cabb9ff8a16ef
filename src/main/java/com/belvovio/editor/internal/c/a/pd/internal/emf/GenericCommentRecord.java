package com.belvovio.editor.internal.c.a.pd.internal.emf;

import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.EmfCommentRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;

/**
 * A comment of a kind that is not parsed: its whole data (identifier included) is kept as read.
 */
public class GenericCommentRecord extends EmfCommentRecord {
    private byte[] data;

    public GenericCommentRecord(ObjectBase header) {
        super(header);
    }

    public void setData(byte[] value) {
        this.data = value;
    }
}
