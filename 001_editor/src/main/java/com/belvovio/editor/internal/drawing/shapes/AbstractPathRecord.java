package com.belvovio.editor.internal.drawing.shapes;

import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.core.common.imaging.internal.baserecords.Record;
import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.GeneralPath;

/**
 * Base abstract record containing a path description. 
 */
public abstract class AbstractPathRecord extends Record {
    /** Close figure flag. */
    static final byte CLOSE_FLAG = 1;

    /** Type - line. */
    static final byte TYPE_LINE = 2;

    /** Type - curve. */
    static final byte TYPE_CURVE = 4;

    /** Type mask; a masked value equal to it means a move. */
    static final byte TYPE_MASK = 6;

    /** Bounds. */
    Rectangle bounds;

    /** Types. */
    byte[] types;

    /** Points. */
    Point[] points;

    /** 
     * Gets graphics path for the specified fill mode. 
     *
     * @param fillMode Fill mode.
     *
     * @return Graphics path.
     */
    public GeneralPath getPath(int fillMode) {
        GeneralPath path = buildPath();
        path.setWindingRule(fillMode);
        return path;
    }

    /** 
     * Builds the graphics path from the points and their types.
     *
     * @return Graphics path.
     */
    public GeneralPath buildPath() {
        GeneralPath path = new GeneralPath();
        int i = 0;
        while (i < types.length) {
            switch (types[i] & TYPE_MASK) {
                case TYPE_LINE:
                    path.lineTo(points[i].x, points[i++].y);
                    break;
                case TYPE_CURVE:
                    path.curveTo(
                        points[i].x, points[i++].y, 
                        points[i].x, points[i++].y, 
                        points[i].x, points[i++].y);
                    break;
                case 6: path.moveTo(points[i].x, points[i++].y);
                    break;
                default:
                    // skip a point of unknown type
                    i++;
                    break;
            }
            if ((types[i - 1] & CLOSE_FLAG) != 0) {
                path.closePath();
            }
        }
        return path;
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
    protected void processRecord(EmfRecorder recorder, Metafile metafile, int recordIndex)
            throws MetafileException {
        GeneralPath path = buildPath();
        recorder.drawPath(path);
    }
}
