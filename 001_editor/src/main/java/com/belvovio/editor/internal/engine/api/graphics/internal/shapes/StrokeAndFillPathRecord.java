package com.belvovio.editor.internal.engine.api.graphics.internal.shapes;

import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.core.common.imaging.internal.baserecords.RectRecord;
import com.belvovio.editor.internal.emf.Metafile;

import java.awt.Rectangle;

/**
 * EMR_STROKEANDFILLPATH: fills the path with the brush, outlines it with the pen and closes the
 * bracket; the rectangle is the bounds of the drawing.
 */
public final class StrokeAndFillPathRecord extends RectRecord {

    public StrokeAndFillPathRecord() {
    }

    public StrokeAndFillPathRecord(Rectangle bounds) {
        this.bounds = bounds;
    }

    @Override
    public int getDeclaredSize() {
        return 63;
    }

    @Override
    protected void processRecord(EmfRecorder recorder, Metafile metafile, int index) throws MetafileException {
        recorder.strokeAndFillPath();
    }
}
