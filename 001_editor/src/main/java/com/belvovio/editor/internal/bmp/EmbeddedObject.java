package com.belvovio.editor.internal.bmp;

import com.belvovio.editor.internal.c.a.i.internal.enhancedmetafile.ExtraDataRecord;
import com.belvovio.editor.internal.emf.comment.GdiCommentRecord;

/**
 * Data embedded in a metafile: the data of an EMF comment record, or the payload of a WMF escape
 * record that carries embedded data.
 */
public class EmbeddedObject {
    private final byte[] data;

    public EmbeddedObject(GdiCommentRecord record) {
        this.data = record.getData();
    }

    public EmbeddedObject(ExtraDataRecord record) {
        this.data = record.getPayload();
    }

    public byte[] getData() {
        return data;
    }
}
