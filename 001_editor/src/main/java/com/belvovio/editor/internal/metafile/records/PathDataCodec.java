/*
 * Serializes a CustomLineCapValue to a binary stream and reads it back. The value carries a layout
 * matrix, wrap mode, gradient stops, two float arrays, bounds, start and end colors, a fill flag,
 * an angle, and start and end points. write emits a presence flag and then each field in a fixed
 * order, mostly through serializers fetched from the factory by type, and writes the fill flag and
 * angle directly. read consumes the same sequence into locals, constructs the value from the two
 * points and two colors, and applies the rest through setters. The two methods stay compatible
 * only by keeping the same field order.
 */
package com.belvovio.editor.internal.metafile.records;

import com.belvovio.editor.internal.drawing3.WrapMode;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.CustomLineCapValue;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.GradientStop;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.internal.serialization.Serializer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class PathDataCodec implements Serializer {


    @Override
    public final void write(Object pathData, BinaryWriter writer) {
        writer.writeBoolean(pathData != null);
        if (pathData == null) {
            return;
        }

        Serializer matrixSerializer = com.belvovio.editor.internal.c.a.i.internal.serialization.SerializerFactory
                .getSerializer(TypeHelper.typeOf(Matrix2.class));
        Serializer wrapModeSerializer = com.belvovio.editor.internal.c.a.i.internal.serialization.SerializerFactory
                .getSerializer(TypeHelper.typeOf(WrapMode.class));
        Serializer gradientStopsSerializer = com.belvovio.editor.internal.c.a.i.internal.serialization.SerializerFactory
                .getSerializer(TypeHelper.typeOf(GradientStop[].class));
        // A single float-array serializer handles both the factors and the positions arrays, which
        // are written back to back.
        Serializer floatsSerializer = com.belvovio.editor.internal.c.a.i.internal.serialization.SerializerFactory
                .getSerializer(TypeHelper.typeOf(float[].class));
        Serializer rectangleSerializer = com.belvovio.editor.internal.c.a.i.internal.serialization.SerializerFactory
                .getSerializer(TypeHelper.typeOf(RectangleF2.class));
        Serializer pointSerializer = com.belvovio.editor.internal.c.a.i.internal.serialization.SerializerFactory
                .getSerializer(TypeHelper.typeOf(PointF2.class));
        Serializer colorSerializer = com.belvovio.editor.internal.c.a.i.internal.serialization.SerializerFactory
                .getSerializer(TypeHelper.typeOf(Color2.class));

        // Non-null input must be a CustomLineCapValue; any other type makes this cast throw
        // ClassCastException.
        CustomLineCapValue c = (CustomLineCapValue) pathData;

        matrixSerializer.write(c.getLayout(), writer);
        wrapModeSerializer.write(c.getMode(), writer);
        gradientStopsSerializer.write(c.getStops(), writer);
        floatsSerializer.write(c.getFactors(), writer);
        floatsSerializer.write(c.getPositions(), writer);
        rectangleSerializer.write(c.getBounds(), writer);

        // Start and end colors share one Color2 serializer and must stay in this order, because
        // read passes the first to the constructor as the start color and the second as the end
        // color.
        colorSerializer.write(c.getStartColor(), writer);
        colorSerializer.write(c.getEndColor(), writer);

        // The fill flag and the angle are written directly rather than through a serializer; the
        // angle is a double, and read takes it back with readDouble.
        writer.writeBoolean(c.isFillState());
        writer.writeDouble(c.getAngle());
        pointSerializer.write(c.getStartPoint(), writer);
        pointSerializer.write(c.getEndPoint(), writer);
    }


    @Override
    public final Object read(BinaryReader2 reader) {
        if (!reader.readBoolean()) {
            return null;
        }

        Serializer matrixSerializer = com.belvovio.editor.internal.c.a.i.internal.serialization.SerializerFactory
                .getSerializer(TypeHelper.typeOf(Matrix2.class));
        Serializer wrapModeSerializer = com.belvovio.editor.internal.c.a.i.internal.serialization.SerializerFactory
                .getSerializer(TypeHelper.typeOf(WrapMode.class));
        Serializer gradientStopsSerializer = com.belvovio.editor.internal.c.a.i.internal.serialization.SerializerFactory
                .getSerializer(TypeHelper.typeOf(GradientStop[].class));
        Serializer floatsSerializer = com.belvovio.editor.internal.c.a.i.internal.serialization.SerializerFactory
                .getSerializer(TypeHelper.typeOf(float[].class));
        Serializer rectangleSerializer = com.belvovio.editor.internal.c.a.i.internal.serialization.SerializerFactory
                .getSerializer(TypeHelper.typeOf(RectangleF2.class));
        Serializer pointSerializer = com.belvovio.editor.internal.c.a.i.internal.serialization.SerializerFactory
                .getSerializer(TypeHelper.typeOf(PointF2.class));
        Serializer colorSerializer = com.belvovio.editor.internal.c.a.i.internal.serialization.SerializerFactory
                .getSerializer(TypeHelper.typeOf(Color2.class));

        Matrix2 matrix = (Matrix2) matrixSerializer.read(reader);
        // The wrap mode is read back as a boxed Integer. Some locals here are named differently
        // from the getters (capType for mode, ins and outs for factors and positions, scale for
        // angle), but each is passed to the matching setter below.
        int capType = (Integer) wrapModeSerializer.read(reader);
        GradientStop[] stops = TypeHelper.cast(gradientStopsSerializer.read(reader), GradientStop[].class);
        float[] ins = TypeHelper.cast(floatsSerializer.read(reader), float[].class);
        float[] outs = TypeHelper.cast(floatsSerializer.read(reader), float[].class);
        RectangleF2 bounds = TypeHelper.unboxValue(rectangleSerializer.read(reader), RectangleF2.class);
        Color2 startColor = (Color2) colorSerializer.read(reader);
        Color2 endColor = (Color2) colorSerializer.read(reader);
        boolean filled = reader.readBoolean();
        double scale = reader.readDouble();
        PointF2 startPoint = TypeHelper.unboxValue(pointSerializer.read(reader), PointF2.class);
        PointF2 endPoint = TypeHelper.unboxValue(pointSerializer.read(reader), PointF2.class);

        // Points and colors are passed to the constructor in start, end order. The remaining
        // fields are applied by setters, and because every value has already been read, the setter
        // order has no effect on the stream.
        CustomLineCapValue cap = new CustomLineCapValue(startPoint, endPoint, startColor, endColor);
        cap.setAngle(scale);
        cap.setFillState(filled);
        cap.setBounds(bounds);
        cap.setStops(stops);
        cap.setFactors(ins);
        cap.setPositions(outs);
        cap.setLayout(matrix);
        cap.setMode(capType);

        return cap;
    }
}
