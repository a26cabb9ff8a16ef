package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;

/**
 * Draws a line from the current position up to, but not including, the given point.
 */
public final class EmfLineTo extends EmfDrawingRecordType {
    private Point point;

    public EmfLineTo(EmfRecord record) {
        super(record);
    }

    public Point getPoint() {
        return point;
    }

    public void setPoint(Point value) {
        point = value;
    }
}
