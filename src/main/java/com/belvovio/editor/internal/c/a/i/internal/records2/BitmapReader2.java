/*
 * Reads a bitmap record: a Layout header, either read from the stream or supplied, followed by a
 * data block whose reader is chosen by the header's height field. After the data reader runs, the
 * stream must have advanced by exactly size bytes. The resulting data is then stored as the
 * header's parent.
 */
package com.belvovio.editor.internal.c.a.i.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.drawing7.BitmapDataType;
import com.belvovio.editor.internal.c.a.s.internal.errors4.ParseException2;
import com.belvovio.editor.internal.layout.model.AbstractRecord;
import com.belvovio.editor.internal.layout.model.Chunk;
import com.belvovio.editor.internal.layout.model.Image2;
import com.belvovio.editor.internal.layout.model.Layout;
import com.belvovio.editor.internal.c.a.e.system.Enum;

class BitmapReader2 {

    private final Layout header;
    private final int width;
    private final int height;

    /**
     * width becomes the data size and height is passed on as bitDepth; both shrink by 20 when the
     * header is read here.
     */
    public BitmapReader2(Layout header, int width, int height) {
        this.header = header;
        this.width = width;
        this.height = height;
    }

    public final Layout readBitmap(BinaryReader2 reader) {
        Layout bitmap;
        int size;
        int bitDepth;
        AbstractRecord data;

        if (this.header == null) {
            bitmap = new Layout();
            bitmap.setDepth(reader.readInt32());
            bitmap.setLeft(reader.readInt32());
            bitmap.setWidth(reader.readInt32());
            bitmap.setTop(reader.readInt32());
            bitmap.setHeight(reader.readInt32());
            data = null;

            // exclude the header fields read above
            size = this.width - 20;
            bitDepth = this.height - 20;
        } else {
            bitmap = this.header;
            // With a supplied header, its parent is reused as existing data. It must be an Image2
            // for type 0 or a Chunk for type 1, or the cast below throws ClassCastException.
            data = this.header.getParent();
            size = this.width;
            bitDepth = this.height;
        }

        // Taken after any header fields, so the final check measures the data block only.
        long startPos = reader.getBaseStream().getPosition();

        // The height field selects the reader: 0 uses BitmapDataReader, 1 uses
        // ImageDataReader2, and any other value throws ParseException2.
        switch (bitmap.getHeight()) {
            case 0:
                BitmapDataReader r1 = new BitmapDataReader(bitmap, (Image2) data, size, bitDepth);
                data = r1.readBitmapData(reader);
                break;
            case 1:
                ImageDataReader2 r2 = new ImageDataReader2((Chunk) data, size, bitDepth);
                data = r2.read(reader);
                break;
            default:
                throw new ParseException2(StringHelper.concat(new String[] { "Unknown bitmap data type: ", Enum.getName(BitmapDataType.class, bitmap.getHeight()) }));
        }

        // Fails on any mismatch, whether the data reader consumed too few bytes or too many.
        if (startPos + size != reader.getBaseStream().getPosition()) {
            throw new ParseException2("Readed more bytes than the object size.");
        }

        bitmap.setParent(data);
        return bitmap;
    }
}
