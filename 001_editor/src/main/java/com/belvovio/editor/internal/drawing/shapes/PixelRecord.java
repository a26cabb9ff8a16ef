/*
 * Reads, sizes and writes a single point with a color, 12 bytes in total: 8 for the point, then 4
 * for the color.
 */
package com.belvovio.editor.internal.drawing.shapes;

import java.awt.Color;
import java.awt.Point;
import java.io.IOException;
import com.belvovio.editor.internal.core.common.imaging.internal.baserecords.Record;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.core.drawing.imaging.internal.util.ByteUtil;

public final class PixelRecord extends Record {
    /**
     * The field shares its name with the offset parameter of read and write, so those methods
     * reach it only through this.
     */
    Point position;
    Color color;

    @Override
    public void read(byte[] data, int position, int recordSize) throws MetafileException, IOException {
        this.position = ByteUtil.readPoint(data, position);
        position += 8;
        // position here is the int offset parameter, advanced past the 8-byte point; the field was
        // set on the line before.
        this.color = ByteUtil.readColor(data, position);
    }

    @Override
    public int getDeclaredSize() {
        return 15;
    }

    @Override
    public int getSize() {
        return 12;
    }

    @Override
    public int write(byte[] data, int position) {
        ByteUtil.writePoint(data, position, this.position);
        position += 8;
        ByteUtil.writeColor(data, position, this.color);
        position += 4;
        return position;
    }
}
