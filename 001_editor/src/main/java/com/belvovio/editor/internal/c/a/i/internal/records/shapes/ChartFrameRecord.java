/*
 * Reads, writes and renders a record made of a 4-byte flags word, two rectangles and a
 * device-independent bitmap. Each rectangle is 8 bytes of shorts stored height, width, y, x, so
 * parse reads from the highest offset downward and write emits height first. Records built through
 * the three-argument constructor start with flags 0xCC0020. render passes the flags, the decoded
 * image, extent and bounds to RenderContext2.drawImageWithRaster.
 */
package com.belvovio.editor.internal.c.a.i.internal.records.shapes;

import com.belvovio.editor.internal.bmp.BmpImage2;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.core.drawing.imaging.internal.util.ByteUtil;
import com.belvovio.editor.internal.c.a.i.internal.records.core.BaseRecord;
import com.belvovio.editor.internal.c.a.i.internal.render3.RenderContext2;
import com.belvovio.editor.internal.emf.Metafile;

import java.awt.Rectangle;
import java.io.IOException;

/**
 * Metafile record for rendering a bitmap image
 */
public class ChartFrameRecord extends BaseRecord {

    int flags;
    Rectangle bounds;
    Rectangle extent;
    BmpImage2 payload;

    /**
     * Constructor
     */
    public ChartFrameRecord() {
    }

    /**
     * Constructor
     */
    public ChartFrameRecord(BmpImage2 image, Rectangle bounds, Rectangle clippingRect) {
        // Fixed flags value for records built in code; parse replaces it with the stored word.
        flags = 0xCC0020;
        payload = image;
        this.bounds = bounds;
        extent = clippingRect;
    }

    @Override
    public void parse(byte[] buffer, int pos, int size) throws MetafileException, IOException {
        flags = ByteUtil.readInt(buffer, pos);
        pos += 4;
        // x sits at offset 6 and height at offset 0 of the 8 bytes that follow the flags word, the
        // reverse of the order write uses.
        short x = ByteUtil.readShort(buffer, pos + 6);
        short y = ByteUtil.readShort(buffer, pos + 4);
        short width = ByteUtil.readShort(buffer, pos + 2);
        short height = ByteUtil.readShort(buffer, pos);
        bounds = new Rectangle(x, y, width, height);
        pos += 8;
        x = ByteUtil.readShort(buffer, pos + 6);
        y = ByteUtil.readShort(buffer, pos + 4);
        width = ByteUtil.readShort(buffer, pos + 2);
        height = ByteUtil.readShort(buffer, pos);
        extent = new Rectangle(x, y, width, height);
        pos += 8;

        // The payload is only created by parse or passed to the constructor, and getDataSize,
        // write and render each dereference it.
        payload = new BmpImage2();
        payload.setDibData(buffer, pos, size - pos, false);
    }

    @Override
    public int getRecordType() {
        return RECORD_TYPE_2881;
    }

    @Override
    public int getDataSize() {
        // 20 fixed bytes, 4 for flags and 8 for each rectangle, plus the DIB length of the
        // payload; write emits this layout and ends with copyDibBodyTo.
        return 20 + payload.getDibLength();
    }

    @Override
    public int write(byte[] buffer, int pos) {
        // The write order mirrors parse, so a parsed record writes back field for field, with each
        // int coordinate narrowed to short.
        ByteUtil.writeInt(buffer, pos, flags);
        pos += 4;
        ByteUtil.writeShort(buffer, pos, (short) bounds.height);
        pos += 2;
        ByteUtil.writeShort(buffer, pos, (short) bounds.width);
        pos += 2;
        ByteUtil.writeShort(buffer, pos, (short) bounds.y);
        pos += 2;
        ByteUtil.writeShort(buffer, pos, (short) bounds.x);
        pos += 2;
        ByteUtil.writeShort(buffer, pos, (short) extent.height);
        pos += 2;
        ByteUtil.writeShort(buffer, pos, (short) extent.width);
        pos += 2;
        ByteUtil.writeShort(buffer, pos, (short) extent.y);
        pos += 2;
        ByteUtil.writeShort(buffer, pos, (short) extent.x);
        pos += 2;
        pos = payload.copyDibBodyTo(buffer, pos);
        return pos;
    }

    public void render(RenderContext2 context, Metafile file, int currentRecord) throws MetafileException {
        // extent goes in the third argument and bounds in the fourth, with the stored flags first.
        context.drawImageWithRaster(flags, payload.getImage(), extent, bounds);
        super.render(context, file, currentRecord);
    }

    public int getFlags() {
        return flags;
    }

    public Rectangle getBounds() {
        return bounds;
    }

    public Rectangle getExtent() {
        return extent;
    }

    public BmpImage2 getPayload() {
        return payload;
    }
}
