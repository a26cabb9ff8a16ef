/*
 * Parses, writes and renders a record made of a 2-byte type word, a bounds rectangle, an origin
 * point and a bitmap payload. parse reads the 14 fixed bytes and hands the rest to
 * BmpImage2.readBitmapRows, while write emits the same fixed fields and then the bitmap through
 * writeCoreHeader. render draws the decoded image through RenderContext2.drawImageWithRaster,
 * passing the type word as its first argument.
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
public final class AnchoredObjectRecord extends BaseRecord {

    Point origin;
    Rectangle bounds;
    int type;
    BmpImage2 payload;

    public void parse(byte[] buffer, int pos, int count) throws MetafileException, IOException {
        // The type word is widened to int here and narrowed back to short in write.
        type = ByteUtil.readShort(buffer, pos);
        pos += 2;
        // Within each pair the second short is x or width and the first is y or height; write
        // reproduces that order with writePointReversed and writeDimensionReversed.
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
        // payload is only created here, so getDataSize, write and render all need parse to have
        // run first.
        payload = new BmpImage2();
        payload.readBitmapRows(buffer, pos, count);
    }

    public int getRecordType() {
        return RECORD_TYPE_2338;
    }

    public int getDataSize() {
        // Fourteen fixed bytes: 2 for the type, 8 for the rectangle and 4 for the origin, plus the
        // raw image size that the payload reports.
        return 14 + payload.getRawImageSize();
    }

    public int write(byte[] buffer, int pos) {
        ByteUtil.writeShort(buffer, pos, (short) type);
        pos += 2;
        ByteUtil.writePointReversed(buffer, pos, bounds.getLocation());
        pos += 4;
        ByteUtil.writeDimensionReversed(buffer, pos, bounds.getSize());
        pos += 4;
        ByteUtil.writePointReversed(buffer, pos, origin);
        pos += 4;
        pos = payload.writeCoreHeader(buffer, pos);
        return pos;
    }

    public void render(RenderContext2 context, Metafile file, int currentRecord) throws MetafileException {
        // The destination rectangle takes its position from origin and its size from bounds, and
        // bounds itself goes in as the last argument.
        context.drawImageWithRaster(type, payload.getImage(), new Rectangle((int) origin.x, (int) origin.y, (int) bounds.width, (int) bounds.height), bounds);
        super.render(context, file, currentRecord);
    }

    public Point getOrigin() {
        return origin;
    }

    public Rectangle getBounds() {
        return bounds;
    }

    public int getType() {
        return type;
    }

    public BmpImage2 getPayload() {
        return payload;
    }
}
