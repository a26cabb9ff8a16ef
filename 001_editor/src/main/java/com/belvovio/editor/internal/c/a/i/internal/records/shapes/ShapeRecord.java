/*
 * Reads, writes and renders a record with a visibility flag, an index, a mode word, a bounds
 * rectangle, an origin point and a DIB payload, 18 fixed bytes in all. parse passes the visibility
 * flag to BmpImage2.setDibData as its last argument, and write emits the same fixed fields
 * followed by the payload body. render always draws with the constant 13369376, which is the same
 * number as ChartFrameRecord's 0xCC0020, and does not use mode.
 */
package com.belvovio.editor.internal.c.a.i.internal.records.shapes;

import com.belvovio.editor.internal.bmp.BmpImage2;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.core.drawing.imaging.internal.util.ByteUtil;
import com.belvovio.editor.internal.c.a.i.internal.records.core.BaseRecord;
import com.belvovio.editor.internal.c.a.i.internal.render3.RenderContext2;
import com.belvovio.editor.internal.emf.Metafile;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;

/**
 * Metafile record for rendering images from bmp
 */
public final class ShapeRecord extends BaseRecord {

    Point origin;
    Rectangle bounds;
    short mode;
    short index;
    boolean visible;
    BmpImage2 payload;

    public void parse(byte[] buffer, int pos, int count) throws MetafileException, IOException {
        // Any nonzero short counts as visible; write stores it back as 1, so a stored 2 comes back
        // as 1.
        visible = ByteUtil.readShort(buffer, pos) != 0;
        pos += 2;
        index = ByteUtil.readShort(buffer, pos);
        pos += 2;
        mode = ByteUtil.readShort(buffer, pos);
        pos += 2;
        // As in AnchoredObjectRecord, the second short of each pair is x or width and the first is
        // y or height.
        short left = ByteUtil.readShort(buffer, pos + 2);
        short top = ByteUtil.readShort(buffer, pos);
        short width = ByteUtil.readShort(buffer, pos + 6);
        short height = ByteUtil.readShort(buffer, pos + 4);
        bounds = new Rectangle(left, top, width, height);
        pos += 8;
        short x = ByteUtil.readShort(buffer, pos + 2);
        short y = ByteUtil.readShort(buffer, pos);
        origin = new Point(x, y);
        pos += 4;
        payload = new BmpImage2();
        payload.setDibData(buffer, pos, count - pos, visible);
    }

    public int getRecordType() {
        return RECORD_TYPE_3379;
    }

    public int getDataSize() {
        // 18 is 2 + 2 + 2 for the flag, index and mode, plus 8 for the rectangle and 4 for the
        // origin; the payload's getDataLength is added on top.
        return 18 + payload.getDataLength();
    }

    public int write(byte[] buffer, int pos) {
        ByteUtil.writeShort(buffer, pos, (short) (visible ? 1 : 0));
        pos += 2;
        // index is written unchanged; this class does not override remapIndices, so the base no-op
        // never rewrites it.
        ByteUtil.writeShort(buffer, pos, index);
        pos += 2;
        ByteUtil.writeShort(buffer, pos, mode);
        pos += 2;
        ByteUtil.writeRectReversed(buffer, pos, bounds);
        pos += 8;
        ByteUtil.writePointReversed(buffer, pos, origin);
        pos += 4;
        pos = payload.copyDibBodyTo(buffer, pos);
        return pos;
    }

    public void render(RenderContext2 context, Metafile file, int currentRecord) throws MetafileException {
        // The destination rectangle sits at origin with the size of bounds, and bounds is passed
        // again as the last argument.
        context.drawImageWithRaster(13369376, payload.getImage(), new Rectangle(origin, bounds.getSize()), bounds);
        super.render(context, file, currentRecord);
    }

    public Point getOrigin() {
        return origin;
    }

    public Rectangle getBounds() {
        return bounds;
    }

    public short getMode() {
        return mode;
    }

    public short getIndex() {
        return index;
    }

    public boolean isVisible() {
        return visible;
    }

    public BmpImage2 getPayload() {
        return payload;
    }
}
