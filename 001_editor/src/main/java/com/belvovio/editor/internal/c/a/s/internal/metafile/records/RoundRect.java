/*
 * Reads the corner sizes and the inherited bounds, and builds a rectangle with rounded corners
 * from them. It clips the renderer to that shape and strokes its outline when the stroke is solid.
 */
package com.belvovio.editor.internal.c.a.s.internal.metafile.records;

import com.belvovio.editor.internal.codec3.ByteUtils;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.graphics3.GraphicsRenderer;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.c.a.s.internal.records4.RectangleRecord;
import java.awt.geom.RoundRectangle2D;
import java.io.IOException;

/**
 * RoundRect Record.
 */
public final class RoundRect extends RectangleRecord {

    /**
     * These are the full width and height of each corner's arc, in the same units as bounds.
     */
    short cornerWidth, cornerHeight;

    public RoundRect() {
    }

    @Override
    public void read(byte[] data, int offset, int length) throws RenderException, IOException {
        // The corner height comes before the width, and both come before the rectangle, which
        // super.read decodes from the offset advanced by 4.
        cornerHeight = ByteUtils.readShort(data, offset);
        offset += 2;
        cornerWidth = ByteUtils.readShort(data, offset);
        offset += 2;

        super.read(data, offset, length);
    }

    @Override
    public int getRecordType() {
        return 0x061c;
    }

    @Override
    public void execute(GraphicsRenderer renderer, Metafile metafile, int index) throws RenderException {
        // RoundRectangle2D takes full arc sizes, so a cornerWidth of 20 rounds each corner 10
        // units horizontally.
        RoundRectangle2D.Float rr = new RoundRectangle2D.Float(bounds.x, bounds.y, bounds.width, bounds.height, cornerWidth, cornerHeight);
        renderer.clipToShape(rr);
        if (renderer.isStrokeSolid()) {
            renderer.strokeShape(rr);
        }
        super.execute(renderer, metafile, index);
    }
}
