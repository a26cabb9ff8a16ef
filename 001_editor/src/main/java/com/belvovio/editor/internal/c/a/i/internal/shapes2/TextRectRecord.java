/*
 * Record holding a 32-bit value and a rectangle, with the rectangle stored as four shorts in
 * reverse order (height, width, y, x). render passes the value to the context's
 * drawImageWithRaster and uses the rectangle for both of its rectangle arguments.
 */
package com.belvovio.editor.internal.c.a.i.internal.shapes2;

import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.core.drawing.imaging.internal.util.ByteUtil;
import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.c.a.i.internal.records.core.BaseRecord;
import com.belvovio.editor.internal.c.a.i.internal.render3.RenderContext2;
import java.awt.Rectangle;
import java.io.IOException;

public final class TextRectRecord extends BaseRecord {
    /**
     * Read and written as a full 32-bit int, unlike the short fields of the other records here.
     */
    int value;
    Rectangle bounds;

    @Override
    public void parse(byte[] bytes, int offset, int limit) throws MetafileException, IOException {
        this.value = ByteUtil.readInt(bytes, offset);
        offset += 4;
        // The shorts at offsets 6, 4, 2 and 0 become x, y, width and height, so the bytes hold
        // height first and x last.
        this.bounds = new Rectangle(ByteUtil.readShort(bytes, offset + 6), ByteUtil.readShort(bytes, offset + 4), ByteUtil.readShort(bytes, offset + 2), ByteUtil.readShort(bytes, offset));
    }

    @Override
    public int getRecordType() {
        return 1565;
    }

    @Override
    public int getDataSize() {
        // 4 bytes for the value plus four 2-byte shorts.
        return 12;
    }

    @Override
    public int write(byte[] bytes, int offset) {
        ByteUtil.writeInt(bytes, offset, this.value);
        offset += 4;
        // Each field is cast to short, and the write order mirrors the reversed layout that parse
        // reads.
        ByteUtil.writeShort(bytes, offset, (short) this.bounds.height);
        offset += 2;
        ByteUtil.writeShort(bytes, offset, (short) this.bounds.width);
        offset += 2;
        ByteUtil.writeShort(bytes, offset, (short) this.bounds.y);
        offset += 2;
        ByteUtil.writeShort(bytes, offset, (short) this.bounds.x);
        offset += 2;
        return offset;
    }

    @Override
    public void render(RenderContext2 context, Metafile file, int index) throws MetafileException {
        context.drawImageWithRaster(this.value, null, this.bounds, this.bounds);
        super.render(context, file, index);
    }
}
