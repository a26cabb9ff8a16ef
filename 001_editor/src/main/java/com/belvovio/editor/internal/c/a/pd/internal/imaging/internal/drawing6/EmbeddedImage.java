package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing6;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.commentrecords.CommentRecord;
import com.belvovio.editor.internal.shaded.vendor.pd.internal.imaging.internal.escapes.ByteArrayRecord;

/**
 * One comment of a metafile: the data of an EMF comment record or the payload of a WMF comment
 * escape. The bytes are shared with the record, not copied.
 */
public final class EmbeddedImage {
    private final byte[] data;

    public EmbeddedImage(CommentRecord record) {
        this.data = record.getData();
    }

    public EmbeddedImage(ByteArrayRecord record) {
        this.data = record.getPayload();
    }

    public byte[] getData() {
        return data;
    }
}
