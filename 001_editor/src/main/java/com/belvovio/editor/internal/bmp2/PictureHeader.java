/*
 * Turns a picture header and its byte payload into a RasterBitmap. It serialises itself with
 * BitmapDataWriter into an in-memory stream and loads that stream back as an image.
 */
package com.belvovio.editor.internal.bmp2;

import com.belvovio.editor.internal.c.a.s.internal.color2.CopyableObject;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ImageBase;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.metafile.records6.BitmapDataWriter;

public class PictureHeader extends CopyableObject
{
    private short left;
    private short top;
    private short right;
    private short bottom;
    private byte flags;
    private byte mode;
    private byte[] data;

    public final short getLeft() {
        return this.left;
    }

    public final void setLeft(final short value) {
        this.left = value;
    }

    public final short getTop() {
        return this.top;
    }

    public final void setTop(final short value) {
        this.top = value;
    }

    public final short getRight() {
        return this.right;
    }

    public final void setRight(final short value) {
        this.right = value;
    }

    public final short getBottom() {
        return this.bottom;
    }

    public final void setBottom(final short value) {
        this.bottom = value;
    }

    public final byte getFlags() {
        return this.flags;
    }

    public final void setFlags(final byte value) {
        this.flags = value;
    }

    public final byte getMode() {
        return this.mode;
    }

    public final byte[] getData() {
        return this.data;
    }

    public final void setData(final byte[] value) {
        this.data = value;
    }

    /**
     * The cast expects ImageBase.loadStream to return a RasterBitmap for this data. Any other
     * image type raises a ClassCastException.
     */
    public final RasterBitmap toRecord() {
        final MemoryStream2 stream = new MemoryStream2();
        try {
            final BinaryWriter writer = new BinaryWriter(stream);
            new BitmapDataWriter().writeRecord(writer, (CopyableObject)this);
            // Rewinds after writing; without this the loader would start reading at the end of the
            // bytes just written.
            stream.setPosition(0L);
            return (RasterBitmap)ImageBase.loadStream(stream);
        }
        finally {
            // The stream is disposed whether writing and loading succeed or throw.
            if (stream != null) {
                stream.dispose();
            }
        }
    }
}
