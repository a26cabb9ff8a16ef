/*
 * Reads an arc as a 32-bit centre point, a radius and two little-endian float angles, and renders
 * it as an open Arc2D; renderRecord relies on the fields load sets.
 */
package com.belvovio.editor.internal.c.a.e.internal.shapes;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.graphics2.GraphicsModeController;
import com.belvovio.editor.internal.c.a.e.internal.io.BinaryReader2;
import com.belvovio.editor.internal.metafile.Metafile;
import com.belvovio.editor.internal.core.imaging.emf.internal.records.BaseRecord;

import java.awt.Point;
import java.awt.geom.Arc2D;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ArcRecord extends BaseRecord {
    Point offset;
    int radius;
    float startAngle;
    float sweepAngle;

    @Override
    public void load(byte[] buffer, int offset, int recordSize) throws EmfException2, IOException {
        // this.offset is the centre field; the bare offset below is the read position, advanced
        // past each value as it is read.
        this.offset = BinaryReader2.readPoint(buffer, offset);
        offset += 8;
        radius = BinaryReader2.readInt(buffer, offset);
        offset += 4;

        ByteBuffer data = ByteBuffer.wrap(buffer, offset, 8).order(ByteOrder.LITTLE_ENDIAN);
        startAngle = data.getFloat();
        sweepAngle = data.getFloat();
    }

    @Override
    public int getRecordType() {
        return 0x29;
    }

    @Override
    public void renderRecord(GraphicsModeController g, Metafile metafile, int index) throws EmfException2 {
        // The frame is the square of side 2*radius centred on offset; e.g. centre (100,50) and
        // radius 20 give x 80, y 30, width and height 40.
        Arc2D arc = new Arc2D.Float(offset.x - radius, offset.y - radius, radius * 2, radius * 2, this.startAngle, this.sweepAngle, Arc2D.OPEN);
        g.drawShape(arc);
    }
}
