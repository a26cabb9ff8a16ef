/*
 * Holds the one target point of a line-to record: load reads it as a PointL, and renderRecord
 * passes its coordinates to the controller's lineToPoint. The controller keeps the current
 * position across records, so the line drawn depends on the records played before this one.
 */
package com.belvovio.editor.internal.common.graphics.metafile.internal.shapes;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.graphics2.GraphicsModeController;
import com.belvovio.editor.internal.c.a.e.internal.io.BinaryReader2;
import com.belvovio.editor.internal.metafile.Metafile;
import com.belvovio.editor.internal.core.imaging.emf.internal.records.BaseRecord;

import java.awt.Point;
import java.io.IOException;

/**
 * EMR_LINETO: a line from the current position to the point (PointL), which becomes the current
 * position.
 */
public final class Record54 extends BaseRecord {
    Point point;

    @Override
    public void load(byte[] buffer, int offset, int recordSize) throws EmfException2, IOException {
        this.point = BinaryReader2.readPoint(buffer, offset);
        offset += 8;
    }

    @Override
    public int getRecordType() {
        return 0x36;
    }

    @Override
    protected void renderRecord(GraphicsModeController g, Metafile metafile, int index) throws EmfException2 {
        // point is null until load has run.
        g.lineToPoint(point.x, point.y);
    }
}
