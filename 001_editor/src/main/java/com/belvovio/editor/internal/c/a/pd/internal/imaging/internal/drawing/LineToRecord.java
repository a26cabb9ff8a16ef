package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records8.PointRecord;

/**
 * Point record (WMF LINETO) that draws a line from the current position to its stored point when
 * played; MoveToPointOp is its MOVETO sibling.
 */
public final class LineToRecord extends PointRecord {
    public LineToRecord() {
    }

    public LineToRecord(int x, int y) {
        super(x, y);
    }

    @Override
    public int getRecordType() {
        return 531;
    }

    @Override
    public void play(GraphicsContext2 graphicsContext, Metafile meta, int offset) throws ImageFormatException {
        graphicsContext.lineToPoint(point.x, point.y);
        super.play(graphicsContext, meta, offset);
    }
}
