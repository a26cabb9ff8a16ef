/*
 * Adds a PictureHeader and two byte arrays to the offset, size and position kept by RecordBase;
 * each accessor reads or writes its field directly, with no checks or copies.
 */
package com.belvovio.editor.internal.c.a.s.internal.records5;

import com.belvovio.editor.internal.bmp2.PictureHeader;

public class BitmapRecord extends RecordBase {
    private PictureHeader bitmap;
    private byte[] header;
    private byte[] body;

    /**
     * Copies only offset, size and position from value, so the three fields here stay null until
     * set.
     */
    public BitmapRecord(RecordBase value) {
        super(value);
    }

    public final PictureHeader getBitmap() {
        return bitmap;
    }

    public final void setBitmap(PictureHeader value) {
        bitmap = value;
    }

    public final byte[] getHeader() {
        return header;
    }

    public final void setHeader(byte[] value) {
        header = value;
    }

    public final byte[] getBody() {
        return body;
    }

    public final void setBody(byte[] value) {
        body = value;
    }
}
