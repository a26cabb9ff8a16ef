/*
 * Reads, sizes, writes and replays a text record that holds several text items sharing one bounds
 * rectangle, one count and one float origin. read and write walk the same 32-byte prefix: a
 * 16-byte rectangle, a 4-byte count, two little-endian floats and a 4-byte item count. The items
 * follow that prefix. getSize reports the same 32 bytes plus the size of each item. The subclass's
 * isWide answer is passed to every item read, size and write call. processRecord hands the items
 * to the recorder one by one, in array order.
 */
package com.belvovio.editor.internal.drawing.shapes;

import java.awt.Rectangle;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import com.belvovio.editor.internal.bmp.UnicodeTextRecord;
import com.belvovio.editor.internal.core.common.imaging.internal.baserecords.Record;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.core.drawing.imaging.internal.util.ByteUtil;
import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;

public abstract class AbstractIndexedRecord extends Record {
    Rectangle bounds;
    int count;
    float originX;
    float originY;
    UnicodeTextRecord[] items;

    @Override
    public void read(byte[] data, int position, int recordSize) throws MetafileException, IOException {
        this.bounds = ByteUtil.readRect(data, position);
        position += 16;
        this.count = ByteUtil.readInt(data, position);
        position += 4;
        ByteBuffer byteBuffer = ByteBuffer.wrap(data, position, 8).order(ByteOrder.LITTLE_ENDIAN);
        this.originX = byteBuffer.getFloat();
        this.originY = byteBuffer.getFloat();
        position += 8;
        int itemCount = ByteUtil.readInt(data, position);
        position += 4;
        // Rejects a negative item count, or one larger than the bytes left, so a corrupt count
        // cannot allocate a huge array; with a 100-byte array and position 40, at most 60 items
        // pass.
        if (itemCount < 0 || itemCount > data.length - position) {
            throw new IOException("Can't read text items");
        }
        this.items = new UnicodeTextRecord[itemCount];

        for (int i = 0; i < itemCount; ++i) {
            this.items[i] = new UnicodeTextRecord();
            // Each item's read returns the bytes it consumed, which moves position to the start of
            // the next item; -8 is passed as the offset argument, as in AbstractSingleItemRecord.
            position += this.items[i].read(data, position, -8, this.isWide());
        }

    }

    @Override
    public int getSize() {
        int size = 0;
        if (this.items != null) {
            for (int i = 0; i < this.items.length; ++i) {
                // The running total of the earlier items' sizes is passed as the second argument,
                // so item sizes are computed in array order.
                size += this.items[i].getSize(this.isWide(), size);
            }
        }

        return 32 + size;
    }

    @Override
    public int write(byte[] data, int position) {
        // startPosition lies 8 bytes before the body, so position - startPosition is an offset
        // that counts the record header; after the 32-byte prefix the first item gets 8 + 32 = 40.
        int startPosition = position - 8;
        ByteUtil.writeRect(data, position, this.bounds);
        position += 16;
        ByteUtil.writeInt(data, position, this.count);
        position += 4;
        ByteBuffer byteBuffer = ByteBuffer.wrap(data, position, 8).order(ByteOrder.LITTLE_ENDIAN);
        byteBuffer.putFloat(this.originX);
        byteBuffer.putFloat(this.originY);
        position += 8;
        ByteUtil.writeInt(data, position, this.items.length);
        position += 4;

        for (int i = 0; i < this.items.length; ++i) {
            // Each item's write returns the position after its bytes, which becomes the next
            // item's start.
            position = this.items[i].write(data, position, position - startPosition, this.isWide());
        }

        return position;
    }

    @Override
    protected void processRecord(EmfRecorder emf, Metafile metafile, int index) throws MetafileException {
        // Every item is drawn with the same count and origin; only the item itself differs per
        // call.
        for (UnicodeTextRecord item : this.items) {
            emf.drawText(metafile, item, this.count, this.originX, this.originY);
        }
    }

    protected abstract boolean isWide();
}
