/*
 * Reads, writes and replays an arc given by a center point, a radius and two float angles, 20
 * bytes in all. The point takes 8 bytes, the radius 4 and the two angles 4 each, little-endian.
 * Replay turns these into an open Arc2D inside the square around the center and adds it to the
 * recorder's current shape path.
 */
package com.belvovio.editor.internal.drawing.shapes;

import java.awt.Point;
import java.awt.geom.Arc2D;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import com.belvovio.editor.internal.core.common.imaging.internal.baserecords.Record;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.core.drawing.imaging.internal.util.ByteUtil;
import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;

public final class ArcRecord extends Record {
    Point origin;
    int radius;
    float startAngle;
    float arcAngle;

    @Override
    public void read(byte[] data, int position, int recordSize) throws MetafileException, IOException {
        this.origin = ByteUtil.readPoint(data, position);
        position += 8;
        this.radius = ByteUtil.readInt(data, position);
        position += 4;
        // The angles are decoded little-endian explicitly, since a wrapped ByteBuffer is
        // big-endian by default.
        ByteBuffer byteBuffer = ByteBuffer.wrap(data, position, 8).order(ByteOrder.LITTLE_ENDIAN);
        this.startAngle = byteBuffer.getFloat();
        this.arcAngle = byteBuffer.getFloat();
    }

    @Override
    public int getDeclaredSize() {
        return 41;
    }

    @Override
    public int getSize() {
        // 8 for the point, 4 for the radius and 8 for the two angles.
        return 20;
    }

    @Override
    public int write(byte[] data, int position) {
        ByteUtil.writePoint(data, position, this.origin);
        position += 8;
        ByteUtil.writeInt(data, position, this.radius);
        position += 4;
        ByteBuffer byteBuffer = ByteBuffer.wrap(data, position, 8).order(ByteOrder.LITTLE_ENDIAN);
        byteBuffer.putFloat(this.startAngle);
        byteBuffer.putFloat(this.arcAngle);
        position += 8;
        return position;
    }

    @Override
    public void processRecord(EmfRecorder emf, Metafile metafile, int index) throws MetafileException {
        // The arc's frame is the square around the center; origin (10, 10) with radius 5 gives
        // frame (5, 5, 10, 10). The last argument 0 is Arc2D.OPEN, so no chord or pie edges are
        // added.
        emf.addShapePath(new Arc2D.Float(this.origin.x - this.radius, this.origin.y - this.radius, this.radius * 2, this.radius * 2, this.startAngle, this.arcAngle, 0));
    }
}
