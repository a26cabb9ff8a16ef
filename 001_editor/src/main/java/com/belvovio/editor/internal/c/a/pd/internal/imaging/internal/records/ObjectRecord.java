/*
 * Dispatches one object record by a status byte. read marks the record start, reads the status,
 * and has seekNext derive the offset from a stored Int16. The status then picks a handler: one
 * resets the reader's options, one resets them and applies a matrix, and others append a
 * ShapeStyle, DocumentInfo2, Shape2, Offset or PageContent. readMatrix is shared by the transform
 * and rotated-shape handlers. readScale tests the offset, so seekNext must run before the switch.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.precision.LayeredImageSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.readers.DataReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.decoding2.ImageConstants;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.params.Offset;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.state.DocumentInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.state.ShapeStyle;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.PageContent;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.Shape2;
import com.belvovio.editor.internal.io.streams.Stream2;

public class ObjectRecord extends Record {

    @Override
    public void read(LayeredImageSource reader) {
        // The start lies five bytes before the current position; seekNext measures from it.
        long offset = reader.getStream().getPosition() - 5;
        reader.getStream().seek(3, 1);
        byte status = reader.getImage().readByte();
        reader.getStream().seek(8, 1);
        seekNext(reader, offset);
        // For unknown status values the options are left untouched, though the offset has already
        // been set.
        switch (status) {
            case 71:
                reader.getOptions().reset();
                return;
            case 101:
                readTransformRecord(reader);
                return;
            case 14:
                readFlag(reader);
                return;
            case 92:
                readRotatedShape(reader);
                return;
            case 113:
                readScale(reader);
                return;
            case 114:
                readPolygon(reader);
                return;
            case 11:
                readCoordinate(reader);
                return;
            default:
                return;
        }
    }

    private void seekNext(LayeredImageSource reader, long start) {
        short stored = reader.getImage().readInt16();
        // With the reads in read, the position is always start + 19 here, so delta is 21. A stored
        // 102 gives offset 123, the value readScale tests.
        long delta = (reader.getStream().getPosition() - start) + 2;
        int offset;
        // A stored zero gives a fixed offset of 20 instead of 0 + 21.
        if (stored == 0) {
            offset = 20;
        } else {
            offset = stored + (int) delta;
        }

        setOffset(offset);
    }

    private static void readCoordinate(LayeredImageSource reader) {
        ShapeStyle style = new ShapeStyle();
        reader.getStream().seek(2, 1);
        DataReader image = reader.getImage();
        String title = image.readString(image.readInt32());
        float opacity = image.readSingle();
        float width = image.readSingle();
        style.setName(title);
        style.setOpacity(opacity);
        style.setWeight(width);
        reader.getOptions().add(style);
    }

    private static void readFlag(LayeredImageSource reader) {
        DocumentInfo2 record = new DocumentInfo2();
        reader.getStream().seek(2, 1);
        DataReader image = reader.getImage();
        String id = image.readString(image.readInt32());
        reader.getStream().seek(4, 1);
        boolean active = (image.readByte() & 0xFF) == 1;
        record.setTitle(id);
        record.setEnabled(active);
        reader.getOptions().add(record);
    }

    private static void readPolygon(LayeredImageSource reader) {
        Stream2 stream = reader.getStream();
        stream.seek(2, 1);
        int entryCount = reader.getImage().readInt32();
        // The buffer holds two bytes per entry; entryCount also sets how many points the three
        // loops below read.
        byte[] buffer = new byte[entryCount * 2];
        // Each two-byte character is followed by two bytes that are skipped.
        for (int i = 0; i < entryCount; i++) {
            reader.getImage().readBytes(buffer, i * 2, 2);
            stream.seek(2, 1);
        }

        int pointsCount = reader.getImage().readInt32();

        // Each array is sized by its own stored count, but the loops run entryCount times. Points
        // past the array's length are still read, which advances the stream, but are not kept.
        PointF2[] firstUvPoints = (PointF2[]) ArrayUtils.toJavaArray(ArrayUtils.newArray(TypeHelper.typeOf(PointF2.class), pointsCount));
        for (int i = 0; i < entryCount; i++) {
            PointF2 point = new PointF2(reader.getImage().readSingle(), reader.getImage().readSingle());
            if (i < firstUvPoints.length) {
                firstUvPoints[i] = point;
            }
        }

        stream.seek(8L, 1);
        int contourCount = reader.getImage().readInt32();

        PointF2[] contours = (PointF2[]) ArrayUtils.toJavaArray(ArrayUtils.newArray(TypeHelper.typeOf(PointF2.class), contourCount));
        for (int i = 0; i < entryCount; i++) {
            // Contour coordinates are Int16 values widened to float, unlike the single-precision
            // points read around them.
            PointF2 point = new PointF2(reader.getImage().readInt16(), reader.getImage().readInt16());
            if (i < contours.length) {
                contours[i] = point;
            }
        }

        int normalCount = reader.getImage().readInt32();
        PointF2[] normals = (PointF2[]) ArrayUtils.toJavaArray(ArrayUtils.newArray(TypeHelper.typeOf(PointF2.class), normalCount));
        for (int i = 0; i < entryCount; i++) {
            PointF2 point = new PointF2(reader.getImage().readSingle(), reader.getImage().readSingle());
            if (i < normals.length) {
                normals[i] = point;
            }
        }

        // The collected two-byte characters are decoded with the shared TextEncoding instance to
        // form the title.
        String id = TextEncoding.getInstance().decode(buffer);
        PageContent record = new PageContent();
        record.setMetadata(ImageConstants.defaultFont);
        record.setTitle(id);
        record.setAnnotations(new Matrix2());
        // Only the first point array is stored; contours and normals are not placed in the record.
        record.setItems(firstUvPoints);
        reader.getOptions().add(record);
    }

    private static void readTransformRecord(LayeredImageSource reader) {
        reader.getStream().seek(109, 1);
        Matrix2 matrix = readMatrix(reader);
        // reset runs before applyTransform, so the matrix is applied after the options are reset.
        reader.getOptions().reset();
        reader.getOptions().applyTransform(matrix);
    }

    private void readScale(LayeredImageSource reader) {
        // Offset 123 comes from a stored 102 in seekNext and selects a 67-byte skip; any other
        // offset skips 79 bytes.
        if (getOffset() == 123) {
            reader.getStream().seek(67, 1);
        } else {
            reader.getStream().seek(79, 1);
        }
        DataReader image = reader.getImage();
        Offset shape = new Offset();
        // X and Y are Int16 values, each followed by two skipped bytes; the ratio is a
        // single-precision float.
        shape.setX(image.readInt16());
        reader.getStream().seek(2, 1);
        shape.setY(image.readInt16());
        reader.getStream().seek(2, 1);
        shape.setRatio(image.readSingle());
        reader.getOptions().add(shape);
    }

    private static void readRotatedShape(LayeredImageSource reader) {
        Matrix2 matrix = new Matrix2();
        matrix.rotate(45);
        reader.getStream().seek(28, 1);
        DataReader image = reader.getImage();
        float x1 = image.readSingle();
        float y1 = image.readSingle();
        float x2 = image.readSingle();
        float y2 = image.readSingle();
        reader.getStream().seek(51, 1);
        Matrix2 clip = readMatrix(reader);
        Shape2 shape = new Shape2();
        // The shape is marked hidden and carries the matrix read after the skip; options are reset
        // before it is added.
        shape.setHidden(true);
        shape.setClip(clip);
        reader.getOptions().reset();
        reader.getOptions().add(shape);
    }

    /**
     * Reads a marker byte, then six doubles narrowed to float in the order m00, m01, dx, m10, m11,
     * dy. The two translations also pass through readScaled. The constructor receives the values
     * reordered as m00, m10, m01, m11, dx, dy.
     */
    private static Matrix2 readMatrix(LayeredImageSource reader) {
        DataReader image = reader.getImage();
        byte marker = image.readByte();
        float m00 = (float) image.readDouble();
        float m01 = (float) image.readDouble();
        float dx = image.readScaled((float) image.readDouble());
        float m10 = (float) image.readDouble();
        float m11 = (float) image.readDouble();
        float dy = image.readScaled((float) image.readDouble());
        return new Matrix2(m00, m10, m01, m11, dx, dy);
    }
}
