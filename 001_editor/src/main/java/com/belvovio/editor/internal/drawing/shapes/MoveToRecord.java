/*
 * Point record that, when processed, hands its point to the recorder's lineToPoint.
 */
package com.belvovio.editor.internal.drawing.shapes;

import com.belvovio.editor.internal.core.common.imaging.internal.baserecords.PointRecord;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;
import com.belvovio.editor.internal.emf.Metafile;

import java.awt.Point;

public final class MoveToRecord extends PointRecord {

    public MoveToRecord() {
    }

    /**
     * Builds the record straight from coordinates instead of from bytes.
     */
    public MoveToRecord(int x, int y) {
        point = new Point(x, y);
    }

    @Override
    public int getDeclaredSize() {
        return 54;
    }

    @Override
    protected void processRecord(EmfRecorder recorder, Metafile metafile, int state) throws MetafileException {
        // point must be set before processing; both coordinates are passed unchanged.
        recorder.lineToPoint(point.x, point.y);
    }

}
