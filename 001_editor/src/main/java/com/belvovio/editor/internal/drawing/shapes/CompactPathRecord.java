package com.belvovio.editor.internal.drawing.shapes;

import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.core.drawing.imaging.internal.util.ByteUtil;

import java.awt.Point;
import java.io.IOException;

/**
 * Path record (type 92) with 16-bit points followed by their point types.
 */
public final class CompactPathRecord extends AbstractPathRecord {
    /**
     * Reads record data.
     *
     * @param data          Data buffer to read data.
     * @param pos           Position to read data from.
     * @param dataAvailable Size of data available to read (may be much more than actual data to read)
     * @throws MetafileException If the record cannot be read.
     * @throws IOException       If the data cannot be read.
     */

    @Override
    public void read(byte[] data, int pos, int dataAvailable) throws MetafileException, IOException {
        // Bounding rectangle (16 bytes)
        bounds = ByteUtil.readRect(data, pos);
        pos += 16;

        // Number of points (4 bytes)
        int nPoints = ByteUtil.readInt(data, pos);
        pos += 4;

        if (nPoints < 0 || ((long) nPoints * 5) > dataAvailable - 20) {
            throw new IOException("Error reading points");
        }

        types = new byte[nPoints];
        points = new Point[nPoints];

        // Points with 16-bit coordinates (nPoints * 4 bytes)
        for (int i = 0; i < nPoints; i++, pos += 4) {
            points[i] = ByteUtil.readPointShort(data, pos);
        }

        // Point types (nPoints bytes)
        for (int i = 0; i < nPoints; i++, pos++) {
            types[i] = data[pos];
        }
    }

    /**
     * Returns the record type.
     *
     * @return Record type.
     */

    @Override
    public int getDeclaredSize() {
        return 0x5C;
    }

    /**
     * Returns actual record size in bytes.
     *
     * @return Actual record size.
     */

    @Override
    public int getSize() {
        // BoundingRect (4 * 4 = 16 bytes)
        // NumberOfPoints (4 bytes)
        // Points (nPoints * 4)
        // Types (nPoints * 1)
        return 20 + ((((points != null) ? points.length : 0) * 4) + (((points != null) ? points.length : 0) * 1));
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
        // Bounding rectangle (16 bytes)
        ByteUtil.writeRect(data, pos, bounds);
        pos += 16;

        // Number of points (4 bytes)
        int nPoints = (points != null) ? points.length : 0;
        ByteUtil.writeInt(data, pos, nPoints);
        pos += 4;

        // Points with 16-bit coordinates (nPoints * 4 bytes)
        for (int i = 0; i < nPoints; i++, pos += 4) {
            ByteUtil.writePointShort(data, pos, points[i]);
        }

        // Point types (nPoints bytes)
        for (int i = 0; i < nPoints; i++, pos++) {
            data[pos] = types[i];
        }

        return pos;
    }
}
