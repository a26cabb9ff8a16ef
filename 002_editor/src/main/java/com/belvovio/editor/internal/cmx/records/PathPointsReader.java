/*
 * Reads a block of path points after a 3-byte skip and a fixed offset of 82: a 32-bit count, then
 * every point's two 16-bit coordinates, then one flag byte per point in a second pass.
 */
package com.belvovio.editor.internal.cmx.records;

import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs.CmxPathPointSpec;
import com.belvovio.editor.internal.c.a.i.internal.binaryio.DataReader;
import com.belvovio.editor.internal.c.a.i.internal.cmxcontext.CmxReaderContext;

public class PathPointsReader extends RecordReader {
    @Override
    public void read(CmxReaderContext context) {
        context.getStream().seek(3, 1);
        setOffset(82);
        readPathPoints(context);
    }

    protected static CmxPathPointSpec[] readPathPoints(CmxReaderContext context) {
        DataReader reader = context.getReader();
        int width = reader.readInt();
        // Counts outside 0 to 65535 are rejected before any array is allocated.
        if (width < 0 || width > 0xFFFF) {
            throw new IllegalStateException("Invalid number of path points: " + width);
        }
        context.getStream().seek(11, 1);

        CmxPathPointSpec[] pathPoints = new CmxPathPointSpec[width];

        // The point index is treated as an unsigned 16-bit value.
        for (int i = 0; (i & 0xFFFF) < width; i++) {
            pathPoints[i & 0xFFFF] = new CmxPathPointSpec();
            // Coordinates are stored in thousandths, so a raw 1500 becomes 1.5.
            pathPoints[i & 0xFFFF].setX((float) reader.readShort() / 1000);
            pathPoints[i & 0xFFFF].setY((float) reader.readShort() / 1000);
        }

        for (int i = 0; (i & 0xFFFF) < width; i++) {
            byte flagsByte = reader.readByte();
            CmxPathPointSpec pathPoint = pathPoints[i & 0xFFFF];
            // Bit 3 marks a closed path, bits 6-7 give the jump type and bits 4-5 the Bezier
            // order; flags 0xD8 give closed, jump type 3 and order 1.
            pathPoint.setClosedPath((flagsByte & 0xFF & 8) > 0);
            pathPoint.setJumpType((flagsByte & 0xFF & 192) >> 6);
            pathPoint.setBezierOrder((flagsByte & 0xFF & 48) >> 4);
        }

        return pathPoints;
    }
}
