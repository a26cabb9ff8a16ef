/*
 * Reads a raster-operation code and a rectangle, and on execute asks the renderer to apply that
 * operation over the rectangle. No source image is given, and the same rectangle is passed as both
 * of the area arguments.
 */
package com.belvovio.editor.internal.c.a.s.internal.metafile.records;

import com.belvovio.editor.internal.codec3.ByteUtils;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.graphics3.GraphicsRenderer;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.c.a.s.internal.records4.RecordBase;
import java.awt.Rectangle;
import java.io.IOException;

/**
 * BitmapBlit.
 */
public final class BitmapBlit extends RecordBase {

    Rectangle bounds;
    int rop;

    public BitmapBlit() {
    }

    @Override
    public void read(byte[] data, int offset, int length) throws RenderException, IOException {
        rop = ByteUtils.readInt(data, offset);
        offset += 4;

        bounds = new Rectangle();
        // The four shorts are stored in reverse order: height at offset, width at +2, y at +4 and
        // x at +6.
        bounds.x = ByteUtils.readShort(data, offset + 6);
        bounds.y = ByteUtils.readShort(data, offset + 4);
        bounds.width = ByteUtils.readShort(data, offset + 2);
        bounds.height = ByteUtils.readShort(data, offset);
    }

    @Override
    public int getRecordType() {
        return 0x061d;
    }

    @Override
    public void execute(GraphicsRenderer renderer, Metafile metafile, int index) throws RenderException {
        // The source argument is null, and bounds is passed twice, so the operation reads from and
        // writes to the same area.
        renderer.drawRasterOp(rop, null, bounds, bounds);
        super.execute(renderer, metafile, index);
    }
}
