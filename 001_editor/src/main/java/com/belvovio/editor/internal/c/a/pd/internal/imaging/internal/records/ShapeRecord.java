/*
 * Reads a bounding box and either stored path points or a synthesized shape. read sets the offset
 * to a stored Int32 plus 24, then reads left, top, right and bottom floats, a type and a point
 * count. If the next flag byte is not 1, the box becomes a Transform for type 32, or a four-point
 * rectangle path for any other type. Otherwise the stored points and their per-point flag bytes
 * are read into a PathData. Each call adds at most one object.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.precision.LayeredImageSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.readers.DataReader;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.PathData;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.PathPoint;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.Transform;
import com.belvovio.editor.internal.io.streams.Stream2;

public class ShapeRecord extends Record {

    @Override
    public void read(LayeredImageSource reader) {
        Stream2 stream = reader.getStream();
        stream.seek(7, 1);
        DataReader image = reader.getImage();
        setOffset(image.readInt32() + 24L);
        stream.seek(50, 1);
        PathData pathData = new PathData();
        float left = image.readSingle();
        float top = image.readSingle();
        float right = image.readSingle();
        float bottom = image.readSingle();
        stream.seek(1, 1);
        stream.seek(16, 1);
        stream.seek(4, 1);
        int type = image.readInt32();
        int pointsC = image.readInt32();
        // Any flag value other than 1 uses the box instead of stored points.
        if ((image.readByte() & 0xFF) != 1) {
            if (type == 32) {
                Transform transform = new Transform();
                // The rectangle is origin plus size, so a box from (10,20) to (30,50) gives width
                // 20 and height 30.
                transform.setMatrix(new RectangleF2(left, top, right - left, bottom - top));
                reader.getOptions().add(transform);
            } else {
                // Corners run top-left, bottom-left, bottom-right, top-right; the first has kind
                // 0, and the first and last are marked closed.
                PathPoint[] points = new PathPoint[4];
                points[0] = new PathPoint();
                points[0].setX(left);
                points[0].setY(top);
                points[0].setKind(0);
                points[0].setClosed(true);
                points[1] = new PathPoint();
                points[1].setX(left);
                points[1].setY(bottom);
                points[1].setKind(1);
                points[1].setClosed(false);
                points[2] = new PathPoint();
                points[2].setX(right);
                points[2].setY(bottom);
                points[2].setKind(1);
                points[2].setClosed(false);
                points[3] = new PathPoint();
                points[3].setX(right);
                points[3].setY(top);
                points[3].setKind(1);
                points[3].setClosed(true);

                pathData.setSegments(points);
                reader.getOptions().add(pathData);
            }
            return;
        }

        PathPoint[] points = new PathPoint[pointsC];
        pathData.setSegments(points);
        for (int i = 0; i < pointsC; i++) {
            points[i] = new PathPoint();
            points[i].setX(image.readSingle());
            points[i].setY(image.readSingle());
        }

        // If the second flag byte is not 1, the method returns and the points already read are not
        // added.
        if ((image.readByte() & 0xFF) != 1) {
            return;
        }

        for (int i = 0; i < pointsC; i++) {
            byte path = image.readByte();
            PathPoint point = points[i];
            // Same bit layout as PathRecord.readPoints: bit 3 marks closed, bits 6-7 give the kind
            // and bits 4-5 the flags.
            point.setClosed((path & 8) > 0);
            point.setKind((path & 192) >> 6);
            point.setFlags((path & 48) >> 4);
        }

        reader.getOptions().add(pathData);
    }
}
