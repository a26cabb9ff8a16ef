/*
 * Handles an image record laid out as a 32-bit handle, a 16-bit mode, a viewport rectangle, a
 * window rectangle and then bitmap data that fills the rest of the record. A record comes either
 * from parse over a byte buffer or from the three-argument constructor. The no-argument
 * constructor leaves every field unset until parse runs, so getDataSize, write and render need one
 * of those two paths first. write emits the fields in the order parse reads them. render draws the
 * image with the window passed before the viewport, then runs the base class's rendering.
 */
package com.belvovio.editor.internal.c.a.i.internal.records.shapes;

import com.belvovio.editor.internal.bmp.BmpImage2;
import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.core.drawing.imaging.internal.util.ByteUtil;
import com.belvovio.editor.internal.c.a.i.internal.records.core.BaseRecord;
import com.belvovio.editor.internal.c.a.i.internal.render3.RenderContext2;
import java.awt.Rectangle;
import java.io.IOException;

public final class ClipBoundsRecord extends BaseRecord {
    int handle;

    short mode;

    Rectangle viewport;
    Rectangle window;

    BmpImage2 data;

    public ClipBoundsRecord() {
    }

    public ClipBoundsRecord(BmpImage2 data, Rectangle viewport, Rectangle window) {
        // The constructor never assigns mode, so records built this way carry a mode of 0.
        this.handle = 13369376; // default raster operation
        this.data = data;
        this.viewport = viewport;
        this.window = window;
    }

    @Override
    public void parse(byte[] buf, int offset, int end) throws MetafileException, IOException {
        this.handle = ByteUtil.readInt(buf, offset);
        offset += 4;

        this.mode = ByteUtil.readShort(buf, offset);
        offset += 2;

        // Each rectangle is four shorts stored as height, width, y, x. The shorts 5, 6, 7, 8
        // therefore become x=8, y=7, width=6, height=5.
        this.viewport = new Rectangle(
                ByteUtil.readShort(buf, offset + 6),
                ByteUtil.readShort(buf, offset + 4),
                ByteUtil.readShort(buf, offset + 2),
                ByteUtil.readShort(buf, offset));
        offset += 8;

        this.window = new Rectangle(
                ByteUtil.readShort(buf, offset + 6),
                ByteUtil.readShort(buf, offset + 4),
                ByteUtil.readShort(buf, offset + 2),
                ByteUtil.readShort(buf, offset));
        offset += 8;

        this.data = new BmpImage2();
        // The length given is end minus the offset after the 22 fixed bytes, so the bitmap takes
        // whatever remains of the record.
        this.data.setDibData(buf, offset, end - offset, false);
    }

    @Override
    public int getRecordType() {
        return 3907;
    }

    @Override
    public int getDataSize() {
        // The count is 4 bytes of handle, 2 of mode and 16 for the two rectangles, plus the length
        // the bitmap reports.
        return 4 + 2 + 16 + this.data.getDibLength();
    }

    @Override
    public int write(byte[] buf, int offset) {
        ByteUtil.writeInt(buf, offset, this.handle);
        offset += 4;

        ByteUtil.writeShort(buf, offset, this.mode);
        offset += 2;

        // Each coordinate is cast to short, so values outside -32768 to 32767 wrap. The order
        // height, width, y, x mirrors parse.
        ByteUtil.writeShort(buf, offset, (short) this.viewport.height);
        offset += 2;
        ByteUtil.writeShort(buf, offset, (short) this.viewport.width);
        offset += 2;
        ByteUtil.writeShort(buf, offset, (short) this.viewport.y);
        offset += 2;
        ByteUtil.writeShort(buf, offset, (short) this.viewport.x);
        offset += 2;

        ByteUtil.writeShort(buf, offset, (short) this.window.height);
        offset += 2;
        ByteUtil.writeShort(buf, offset, (short) this.window.width);
        offset += 2;
        ByteUtil.writeShort(buf, offset, (short) this.window.y);
        offset += 2;
        ByteUtil.writeShort(buf, offset, (short) this.window.x);
        offset += 2;

        // The offset this call returns is handed back to the caller as the end of the written
        // record.
        offset = this.data.copyDibBodyTo(buf, offset);

        return offset;
    }

    @Override
    public void render (final RenderContext2 context, final Metafile metafile, final int recordNumber)
            throws MetafileException
    {
        context.drawImageWithRaster (getHandle (), this.data.getImage (), this.window, this.viewport);

        super.render (context, metafile, recordNumber);
    }

    public int getHandle() {
        return handle;
    }

    public short getMode() {
        return mode;
    }

    public Rectangle getViewport() {
        return viewport;
    }

    public Rectangle getWindow() {
        return window;
    }

    public BmpImage2 getData() {
        return data;
    }
}
