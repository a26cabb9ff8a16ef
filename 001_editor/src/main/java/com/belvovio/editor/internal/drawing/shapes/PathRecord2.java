package com.belvovio.editor.internal.drawing.shapes;

import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.core.drawing.imaging.internal.util.ByteUtil;

import java.awt.Point;
import java.io.IOException;

/**
 * Path record (type 56) with 32-bit points followed by their point types.
 */
public final class PathRecord2 extends AbstractPathRecord {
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
        bounds = ByteUtil.readRect(data, pos);
        pos += 16;

        int nPoints = ByteUtil.readInt(data, pos);
        pos += 4;

        if (nPoints < 0 || ((long) nPoints * 9) > dataAvailable - 20) {
            throw new IOException("Error reading points");
        }

        types = new byte[nPoints];
        points = new Point[nPoints];

        for (int i = 0; i < nPoints; i++) {
            points[i] = ByteUtil.readPoint(data, pos);
            pos += 8;
        }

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
        return 0x38;
    }

    /**
     * Returns actual record size in bytes.
     *
     * @return Actual record size.
     */

    @Override
    public int getSize() {
        return 20 + (((points != null) ? points.length : 0) * 9);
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
        ByteUtil.writeRect(data, pos, bounds);
        pos += 16;

        int nPoints = (points != null) ? points.length : 0;
        ByteUtil.writeInt(data, pos, nPoints);
        pos += 4;

        for (int i = 0; i < nPoints; i++) {
            ByteUtil.writePoint(data, pos, points[i]);
            pos += 8;
        }
        for (int i = 0; i < nPoints; i++, pos++) {
            data[pos] = types[i];
        }

        return pos;
    }
}
