/*
 * Reads a path record and turns it into an ellipse, a four-point rectangle or an explicit point
 * list, and passes the result to the context's factory. After the length, four floats give a box,
 * followed by a path type, a point count and a specs byte. A specs byte other than 1 builds a
 * shape from the box alone. A value of 1 reads the listed points, which are added only when a
 * second specs byte is also 1.
 */
package com.belvovio.editor.internal.cmx.records;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs.CmxEllipseSpec;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs.CmxPathPointSpec;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs.CmxPathSpec;
import com.belvovio.editor.internal.c.a.i.internal.binaryio.DataReader;
import com.belvovio.editor.internal.c.a.i.internal.cmxcontext.CmxReaderContext;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class PathSpecReader extends RecordReader {
    @Override
    public void read(CmxReaderContext context) {
        Stream stream = context.getStream();
        stream.seek(7, 1);
        DataReader reader = context.getReader();
        int width = reader.readInt();
        // The offset is the length field plus 24, so 64 gives 88; the same length later bounds the
        // point count.
        setOffset(width + 24L);

        stream.seek(50, 1);

        CmxPathSpec pathSpec = new CmxPathSpec();

        float ll = reader.readFloat();
        float tr = reader.readFloat();
        float lr = reader.readFloat();
        float tl = reader.readFloat();
        stream.seek(1, 1);
        stream.seek(16, 1);
        stream.seek(4, 1);
        int pathType = reader.readInt();
        int height = reader.readInt();

        int specsType = reader.readByte() & 0xFF;

        if (specsType != 1) {
            if (pathType == 0x20) {
                CmxEllipseSpec ellipseSpec = new CmxEllipseSpec();
                // The box becomes x, y, width and height, so 10, 20, 50, 80 gives a 40 by 60
                // rectangle at (10, 20).
                ellipseSpec.setBoundingBox(new RectangleF(ll, tr, lr - ll, tl - tr));
                context.getFactory().addEllipse(ellipseSpec);
            } else {
                // Every path type other than 0x18 carries a second box after 2 more bytes, and
                // that box replaces the first.
                if (pathType != 0x18) {
                    stream.seek(2, 1);
                    ll = reader.readFloat();
                    tr = reader.readFloat();
                    lr = reader.readFloat();
                    tl = reader.readFloat();
                }

                // The corners run (ll,tr), (ll,tl), (lr,tl), (lr,tr); the first has jump type 0
                // and the rest 1, and only the first and last are flagged closed.
                CmxPathPointSpec[] pathPoints = new CmxPathPointSpec[4];
                pathPoints[0] = new CmxPathPointSpec();
                pathPoints[0].setX(ll);
                pathPoints[0].setY(tr);
                pathPoints[0].setJumpType(0);
                pathPoints[0].setClosedPath(true);

                pathPoints[1] = new CmxPathPointSpec();
                pathPoints[1].setX(ll);
                pathPoints[1].setY(tl);
                pathPoints[1].setJumpType(1);
                pathPoints[1].setClosedPath(false);

                pathPoints[2] = new CmxPathPointSpec();
                pathPoints[2].setX(lr);
                pathPoints[2].setY(tl);
                pathPoints[2].setJumpType(1);
                pathPoints[2].setClosedPath(false);

                pathPoints[3] = new CmxPathPointSpec();
                pathPoints[3].setX(lr);
                pathPoints[3].setY(tr);
                pathPoints[3].setJumpType(1);
                pathPoints[3].setClosedPath(true);

                pathSpec.setPoints(pathPoints);

                context.getFactory().addPath(pathSpec);
            }

            return;
        }

        // The product is taken as a long so that a large count cannot wrap to a small value; each
        // point uses 8 bytes, so a length of 64 allows at most 8 points.
        if (height < 0 || ((long) height * 8) > width) {
            // The point data would not fit into the record, so it is skipped.
            return;
        }

        CmxPathPointSpec[] pathPoints = new CmxPathPointSpec[height];
        pathSpec.setPoints(pathPoints);
        for (int x = 0; x < height; x++) {
            pathPoints[x] = new CmxPathPointSpec();
            pathPoints[x].setX(reader.readFloat());
            pathPoints[x].setY(reader.readFloat());
        }

        specsType = reader.readByte() & 0xFF;
        // Without a second specs byte of 1, the points are read but no path is added.
        if (specsType != 1) {
            return;
        }

        for (int i = 0; i < height; i++) {
            byte flagsByte = reader.readByte();
            CmxPathPointSpec pathPoint = pathPoints[i];
            // The masks keep only bits 3 to 7, so the sign extension of the byte does not change
            // the results.
            pathPoint.setClosedPath((flagsByte & 8) > 0);
            pathPoint.setJumpType((flagsByte & 192) >> 6);
            pathPoint.setBezierOrder((flagsByte & 48) >> 4);
        }

        context.getFactory().addPath(pathSpec);
    }
}
