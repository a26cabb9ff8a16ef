package com.belvovio.editor.internal.drawing.shapes;

import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.core.drawing.imaging.internal.util.ByteUtil;
import com.belvovio.editor.internal.core.common.imaging.internal.baserecords.Record;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;

/**
 * Base abstract record which contains an array of points and a bounding rectangle.
 */
public abstract class BoundedPointsRecord extends Record {
    /**
     * The bounds.
     */
    protected Rectangle bounds;

    /**
     * The points.
     */
    protected Point[] points;

    /**
     * Reads record data.
     *
     * @param data          Data buffer to read data.
     * @param pos           Position to read data from.
     * @param dataAvailable Size of data available to read (may be much more than actual data to read)
     * @throws MetafileException If the record cannot be read.
     * @throws IOException       If the point count exceeds the available data.
     */

    @Override
    public void read(byte[] data, int pos, int dataAvailable) throws MetafileException, IOException {
        // Bounding rectangle (16 bytes)
        bounds = ByteUtil.readRect(data, pos);
        pos += 16;

        // Number of points (4 bytes)
        int nPoints = ByteUtil.readInt(data, pos);
        pos += 4;

        if (nPoints < 0 || ((long) nPoints * 8) > dataAvailable - 20) {
            throw new IOException("Error reading points");
        }

        points = new Point[nPoints];

        // Points (nPoints * 8 bytes)
        for (int i = 0; i < nPoints; i++, pos += 8) {
            points[i] = ByteUtil.readPoint(data, pos);
        }
    }

    /**
     * Returns actual record size in bytes.
     *
     * @return Actual record size.
     */

    @Override
    public int getSize() {
        // BoundingRect (16 bytes)
        // NumberOfPoints (4 bytes)
        // Points (nPoints * 8)
        return (((points != null) ? points.length : 0) * 8) + 20;
    }

    /**
     * Writes record data to the specified buffer.
     *
     * @param data Buffer.
     * @param pos  Position to write to.
     * @return End position.
     */

    @Override
    public int write(byte[] data, int pos) {
        int nPoints = (points != null) ? points.length : 0;

        ByteUtil.writeRect(data, pos, bounds);
        pos += 16;

        ByteUtil.writeInt(data, pos, nPoints);
        pos += 4;

        for (int i = 0; i < nPoints; i++, pos += 8) {
            ByteUtil.writePoint(data, pos, points[i]);
        }

        return pos;
    }
}
