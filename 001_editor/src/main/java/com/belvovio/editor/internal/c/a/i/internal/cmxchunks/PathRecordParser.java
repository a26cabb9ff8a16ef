/*
 * Reads a path-shaped record and passes the result to the document through setEllipseSpec or
 * setPathSpec. After fixed skips it reads the record length, a bounding box, a flags word, a point
 * count and an info byte. An info byte other than 1 means no point list is read: flags of 32
 * produce an ellipse in the box, and any other value produces a closed four-corner path around it.
 * Otherwise the points are read, and when a second marker byte is 1, each point's flags are read
 * as well.
 */
package com.belvovio.editor.internal.c.a.i.internal.cmxchunks;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs.CmxEllipseSpec;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs.CmxPathPointSpec;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs.CmxPathSpec;
import com.belvovio.editor.internal.cmx.io.CmxReader;
import com.belvovio.editor.internal.c.a.i.internal.cmxreader.CmxReaderContext;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class PathRecordParser extends ChunkParser
{
    @Override
    public void parse(CmxReaderContext context)
    {
        final Stream stream = context.getStream();
        // seek origin 1: relative to the current position
        stream.seek(7, 1);

        final CmxReader reader = context.getReader();
        // The stored data length is the 32-bit value read here plus 24.
        setDataLength(reader.readInt32() + 24L);
        stream.seek(50, 1);

        final CmxPathSpec pathSpec = new CmxPathSpec();

        final float left = reader.readSingle();
        final float top = reader.readSingle();
        final float right = reader.readSingle();
        final float bottom = reader.readSingle();

        // These three skips together step over the 21 bytes between the bounding box and the flags
        // word.
        stream.seek(1, 1);
        stream.seek(16, 1);
        stream.seek(4, 1);

        final int flags = reader.readInt32();
        final int pointsCount = reader.readInt32();

        final byte infoFlags = reader.readByte();

        if ((infoFlags & 0xFF) != 1)
        {
            if (flags == 32)
            {
                final CmxEllipseSpec ellipseSpec = new CmxEllipseSpec();
                // Width and height are the differences between the edges, so left 10, top 20,
                // right 50 and bottom 80 give the box (10, 20, 40, 60).
                ellipseSpec.setBoundingBox(new RectangleF(
                        left,
                        top,
                        right - left,
                        bottom - top));
                context.getDocument().setEllipseSpec(ellipseSpec);
            }
            else
            {
                // The fallback rectangle is traced left-top, left-bottom, right-bottom, right-top.
                // The first point has jump type 0 and the rest have 1, and the closed-path flag is
                // set on the first and last points.
                final CmxPathPointSpec[] points = new CmxPathPointSpec[4];
                points[0] = new CmxPathPointSpec();
                points[0].setX(left);
                points[0].setY(top);
                points[0].setJumpType(0);
                points[0].setClosedPath(true);
                points[1] = new CmxPathPointSpec();
                points[1].setX(left);
                points[1].setY(bottom);
                points[1].setJumpType(1);
                points[1].setClosedPath(false);
                points[2] = new CmxPathPointSpec();
                points[2].setX(right);
                points[2].setY(bottom);
                points[2].setJumpType(1);
                points[2].setClosedPath(false);
                points[3] = new CmxPathPointSpec();
                points[3].setX(right);
                points[3].setY(top);
                points[3].setJumpType(1);
                points[3].setClosedPath(true);
                pathSpec.setPoints(points);
                context.getDocument().setPathSpec(pathSpec);
            }
            // On this branch pointsCount is ignored and no point data is read.
            return;
        }

        // A negative count makes the array allocation throw NegativeArraySizeException, while zero
        // gives an empty point list.
        final CmxPathPointSpec[] points = new CmxPathPointSpec[pointsCount];
        pathSpec.setPoints(points);
        for (int i = 0; i < pointsCount; i++)
        {
            points[i] = new CmxPathPointSpec();
            points[i].setX(reader.readSingle());
            points[i].setY(reader.readSingle());
        }

        // Unless the marker byte is 1, the method returns here without calling setPathSpec.
        if ((reader.readByte() & 0xFF) != 1)
            return;

        for (int i = 0; i < pointsCount; i++)
        {
            // Each point has one flag byte: bit 3 marks a closed path, bits 6-7 hold the jump type
            // and bits 4-5 the Bezier order. For 0x58, (0x58 & 8) is 8, so the point is closed;
            // the jump type is 64 >> 6 = 1 and the order is 16 >> 4 = 1. Masking before shifting
            // keeps the byte's sign extension out of the results.
            final byte flag = reader.readByte();
            final CmxPathPointSpec point = points[i];
            point.setClosedPath((flag & 8) > 0);
            point.setJumpType((flag & 192) >> 6);
            point.setBezierOrder((flag & 48) >> 4);
        }

        context.getDocument().setPathSpec(pathSpec);
    }
}
