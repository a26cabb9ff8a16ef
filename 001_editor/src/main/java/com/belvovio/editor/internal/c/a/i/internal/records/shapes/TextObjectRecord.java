/*
 * Reads, writes and renders a record of a 4-byte flags word, a y/x pair, a height/width pair, an
 * origin pair and a DIB payload. When the payload is exactly 18 bytes, two extra bytes follow the
 * x field, which parse skips. write puts two zero bytes in that spot when the DIB length is zero,
 * and getDataSize then reports 18. render builds a rectangle with non-negative size at the origin
 * and passes it to RenderContext2.drawImageWithRaster, together with the flags and bounds.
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
 * TextObjectRecord with handling using dib images inside
 */
public final class TextObjectRecord extends BaseRecord {
    Point point;
    Rectangle bounds;
    BmpImage2 payload;
    int flags;

    public void parse(byte[] buffer, int pos, int count) throws MetafileException, IOException {
        flags = ByteUtil.readInt(buffer, pos);
        pos += 4;
        short y = ByteUtil.readShort(buffer, pos);
        pos += 2;
        short x = ByteUtil.readShort(buffer, pos);
        pos += 2;
        // 18 is the 16 fixed bytes plus the two-byte gap; any other count is read without the gap.
        if (count == 18) {
            pos += 2; // skip 2 bytes
        }
        short height = ByteUtil.readShort(buffer, pos);
        pos += 2;
        short width = ByteUtil.readShort(buffer, pos);
        pos += 2;
        short originY = ByteUtil.readShort(buffer, pos);
        pos += 2;
        short originX = ByteUtil.readShort(buffer, pos);
        pos += 2;
        // bounds takes x and y from the first pair and width and height from the second, while
        // point holds the origin pair.
        bounds = new Rectangle(x, y, width, height);
        point = new Point(originX, originY);
        payload = new BmpImage2();
        payload.setDibData(buffer, pos, count - pos, false);
    }

    public int getRecordType() {
        return RECORD_TYPE_2368;
    }

    public int getDataSize() {
        int length = payload.getDibLength();
        // A zero-length DIB gives 18, the 16 fixed bytes plus the gap written below; otherwise the
        // size is 16 plus the DIB length, with no gap.
        if (length == 0) {
            return 18;
        }
        return 16 + length;
    }

    public int write(byte[] buffer, int pos) {
        int length = payload.getDibLength();
        ByteUtil.writeInt(buffer, pos, flags);
        pos += 4;
        ByteUtil.writeShort(buffer, pos, (short) bounds.y);
        pos += 2;
        ByteUtil.writeShort(buffer, pos, (short) bounds.x);
        pos += 2;
        // This must stay in step with the zero-length branch of getDataSize, or the reported size
        // and the bytes written differ by two.
        if (length == 0) {
            ByteUtil.writeShort(buffer, pos, (short) 0);
            pos += 2;
        }
        ByteUtil.writeShort(buffer, pos, (short) bounds.height);
        pos += 2;
        ByteUtil.writeShort(buffer, pos, (short) bounds.width);
        pos += 2;
        ByteUtil.writeShort(buffer, pos, (short) point.y);
        pos += 2;
        ByteUtil.writeShort(buffer, pos, (short) point.x);
        pos += 2;
        pos = payload.copyDibBodyTo(buffer, pos);
        return pos;
    }

    public void render(RenderContext2 context, Metafile file, int currentRecord) throws MetafileException {
        // Uses a new Rectangle, so the stored bounds keep their parsed values, and bounds still
        // goes in as the last argument.
        Rectangle renderingBounds = new Rectangle(point, bounds.getSize());
        // A negative size is flipped and the origin moved back by the same amount, so height -20
        // at y 100 becomes height 20 at y 80 and covers the same span.
        if (renderingBounds.height < 0) {
            renderingBounds.height = -renderingBounds.height;
            renderingBounds.y -= renderingBounds.height;
        }
        if (renderingBounds.width < 0) {
            renderingBounds.width = -renderingBounds.width;
            renderingBounds.x -= renderingBounds.width;
        }
        context.drawImageWithRaster(flags, payload.getImage(), renderingBounds, bounds);
        super.render(context, file, currentRecord);
    }

    public Point getPoint() { return point; }

    public Rectangle getBounds()
    {
        return bounds;
    }

    public BmpImage2 getPayload() {
        return payload;
    }

    public int getFlags() {
        return flags;
    }
}
