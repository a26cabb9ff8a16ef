/*
 * Reads, sizes, writes and replays a rounded rectangle given by a bounds rectangle and a corner
 * size, 24 bytes in all. The 16-byte rectangle comes first, then the 8-byte dimension. Replay
 * builds a RoundRectangle2D from them and fills it. The same shape is added to the recorder's path
 * only when the recorder reports that its paint needs updating.
 */
package com.belvovio.editor.internal.drawing.shapes;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.geom.RoundRectangle2D;
import java.io.IOException;
import com.belvovio.editor.internal.core.common.imaging.internal.baserecords.Record;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.core.drawing.imaging.internal.util.ByteUtil;
import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;

public final class RoundRectRecord extends Record {
    Rectangle bounds;
    Dimension corner;

    @Override
    public void read(byte[] data, int position, int recordSize) throws MetafileException, IOException {
        this.bounds = ByteUtil.readRect(data, position);
        position += 16;
        this.corner = ByteUtil.readDimension(data, position);
        position += 8;
    }

    @Override
    public int getDeclaredSize() {
        return 44;
    }

    @Override
    public int getSize() {
        // 16 bytes for the rectangle plus 8 for the corner dimension.
        return 24;
    }

    @Override
    public int write(byte[] data, int position) {
        ByteUtil.writeRect(data, position, this.bounds);
        position += 16;
        ByteUtil.writeDimension(data, position, this.corner);
        position += 8;
        return position;
    }

    @Override
    protected void processRecord(EmfRecorder emf, Metafile metafile, int index) throws MetafileException {
        // The corner width and height become the arc width and height; bounds (0, 0, 100, 50) with
        // corner (10, 10) give corners curved over a 10 by 10 box.
        RoundRectangle2D.Float rect = new RoundRectangle2D.Float(this.bounds.x, this.bounds.y, this.bounds.width, this.bounds.height, this.corner.width, this.corner.height);
        emf.fillShape(rect);
        // The path is added only when the recorder asks for a paint update, after the fill has
        // been done.
        if (emf.needsPaintUpdate()) {
            emf.addShapePath(rect);
        }
    }
}
