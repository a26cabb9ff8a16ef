/*
 * Base for records that hold a path as parallel arrays of points and per-point type bytes, which
 * buildPath turns into a java.awt GeneralPath. Subclasses set bounds, pointTypes and pathPoints
 * when reading; render draws the resulting outline, and toPath adds a winding rule for filling.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.baserecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records9.Record;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.GeneralPath;

public abstract class PathRecord extends Record {
    Rectangle bounds;
    byte[] pointTypes;
    Point[] pathPoints;
    static final byte closeFlag = 1;
    static final byte lineFlag = 2;
    static final byte curveFlag = 4;
    static final byte pathTypeMask = 6;

    public GeneralPath toPath(int fillMode) {
        GeneralPath path = buildPath();
        // fillMode must be one of GeneralPath's winding rule constants, otherwise setWindingRule
        // throws IllegalArgumentException.
        path.setWindingRule(fillMode);
        return path;
    }

    public GeneralPath buildPath() {
        GeneralPath path = new GeneralPath();
        int i = 0;

        while (i < this.pointTypes.length) {
            // The type byte is masked with 6: 6 starts a subpath, 2 adds a line, 4 starts a cubic
            // curve that uses this point and the next two, and 0 is skipped; e.g. types {6, 2, 3}
            // give a move, a line, then a line and closePath, since 3 masks to 2 and has bit 1
            // set.
            switch (this.pointTypes[i] & (byte) 6) {
                case 6:
                    path.moveTo(this.pathPoints[i].x, this.pathPoints[i].y);
                    i++;
                    break;

                case 2:
                    path.lineTo(this.pathPoints[i].x, this.pathPoints[i].y);
                    i++;
                    break;

                case 4:
                    path.curveTo(this.pathPoints[i].x, this.pathPoints[i].y, this.pathPoints[(i + 1)].x, this.pathPoints[(i + 1)].y, this.pathPoints[(i + 2)].x, this.pathPoints[(i + 2)].y);
                    i += 3;
                    break;

                default:
                    // unknown point type: skip it
                    i++;
                    break;
            }

            // close flag is taken from the last point consumed
            if ((this.pointTypes[i - 1] & 0x1) != 0) {
                path.closePath();
            }

        }

        return path;
    }

    @Override
    protected void render(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer renderer, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile image, int flag) throws com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException {
        GeneralPath p = buildPath();
        renderer.drawShape(p);
    }
}
