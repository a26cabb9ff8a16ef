/*
 * Reads a 32-bit raster-operation code and a destination rectangle. play hands both to
 * drawRasterOp with a null source, passing the destination as both the third and fourth arguments.
 */
package com.belvovio.editor.internal.wmfdraw;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.c.a.e.internal.io.BinaryReader2;
import com.belvovio.editor.internal.graphics2.GraphicsRenderer;
import com.belvovio.editor.internal.wmf.base.WmfRecord2;
import com.belvovio.editor.internal.metafile.Metafile;

import java.awt.Rectangle;
import java.io.IOException;

public final class TextOut extends WmfRecord2 {
    int rasterOperation;
    Rectangle destination;

    @Override
    public final void read(byte[] data, int offset, int length) throws EmfException2, IOException {
        this.rasterOperation = BinaryReader2.readInt(data, offset);
        offset += 4;
        // The four 16-bit fields are stored last to first: offset + 6 gives x, offset + 4 gives y,
        // offset + 2 gives width, and the first field gives height.
        this.destination = new Rectangle(BinaryReader2.readShort(data, offset + 6), BinaryReader2.readShort(data, offset + 4), BinaryReader2.readShort(data, offset + 2), BinaryReader2.readShort(data, offset));
    }

    @Override
    public final int getRecordType() {
        return 1565;
    }

    @Override
    public final void play(GraphicsRenderer context, Metafile target, int index) throws EmfException2 {
        context.drawRasterOp(this.rasterOperation, null, this.destination, this.destination);
        super.play(context, target, index);
    }
}
