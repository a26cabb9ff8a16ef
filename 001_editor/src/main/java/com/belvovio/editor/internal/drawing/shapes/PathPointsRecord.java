package com.belvovio.editor.internal.drawing.shapes;

import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;

import java.awt.Point;
import java.awt.Rectangle;

/**
 * Points record (type 88) that draws its series of points.
 */
public final class PathPointsRecord extends PointArrayRecord {
    /**
     * Creates a new record.
     */
    public PathPointsRecord() {
    }

    /**
     * Creates a new record.
     *
     * @param points Points.
     * @param bounds Bounds.
     */
    public PathPointsRecord(Point[] points, Rectangle bounds) {
        this.points = points;
        this.bounds = bounds;
    }

    /**
     * Returns the record type.
     *
     * @return Record type.
     */

    @Override
    public int getDeclaredSize() {
        return 0x58;
    }

    /**
     * Processes data.
     *
     * @param recorder    Recorder.
     * @param metafile    Metafile.
     * @param recordIndex Record index.
     * @throws MetafileException On a metafile error.
     */

    @Override
    protected void processRecord(EmfRecorder recorder, Metafile metafile, int recordIndex) throws MetafileException {
        recorder.drawPoints(points);
    }
}
