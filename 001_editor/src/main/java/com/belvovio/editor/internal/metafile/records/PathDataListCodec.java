/*
 * Serializes a path gradient brush (PathGradientBrush2) to a binary stream and restores it. After
 * a presence flag, write hands the layout matrix, wrap mode, gradient stops, factors, positions,
 * path, center color, surround colors, center point and focus point to type-specific serializers
 * from the factory, and writes none of them directly. read pulls the same ten values back in the
 * same order. It builds the brush from the path and center point and sets the other eight through
 * setters. The stream has no tags, so both methods must list the fields in the same order for a
 * round trip to work.
 */
package com.belvovio.editor.internal.metafile.records;

import com.belvovio.editor.internal.drawing3.WrapMode;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.GradientStop;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.PathGradientBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.internal.layout.Path2;
import com.belvovio.editor.internal.c.a.i.internal.serialization.Serializer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class PathDataListCodec implements Serializer {


    @Override
    public final void write(Object object, BinaryWriter writer) {
        writer.writeBoolean(object != null);
        if (object == null) {
            return;
        }

        // Eight serializers are looked up on each call. There are separate ones for a single
        // Color2 and for a Color2 array, because the center color is one value while the surround
        // colors are an array.
        Serializer matrixSerializer = com.belvovio.editor.internal.c.a.i.internal.serialization.SerializerFactory
                .getSerializer(TypeHelper.typeOf(Matrix2.class));
        Serializer wrapModeSerializer = com.belvovio.editor.internal.c.a.i.internal.serialization.SerializerFactory
                .getSerializer(TypeHelper.typeOf(WrapMode.class));
        Serializer gradientStopsSerializer2 = com.belvovio.editor.internal.c.a.i.internal.serialization.SerializerFactory
                .getSerializer(TypeHelper.typeOf(GradientStop[].class));
        Serializer floatsSerializer = com.belvovio.editor.internal.c.a.i.internal.serialization.SerializerFactory
                .getSerializer(TypeHelper.typeOf(float[].class));
        Serializer pointSerializer = com.belvovio.editor.internal.c.a.i.internal.serialization.SerializerFactory
                .getSerializer(TypeHelper.typeOf(PointF2.class));
        Serializer colorSerializer = com.belvovio.editor.internal.c.a.i.internal.serialization.SerializerFactory
                .getSerializer(TypeHelper.typeOf(Color2.class));
        Serializer color2ArraySerializer = com.belvovio.editor.internal.c.a.i.internal.serialization.SerializerFactory
                .getSerializer(TypeHelper.typeOf(Color2[].class));
        Serializer pathSerializer = com.belvovio.editor.internal.c.a.i.internal.serialization.SerializerFactory
                .getSerializer(TypeHelper.typeOf(Path2.class));

        PathGradientBrush2 p = (PathGradientBrush2) object;

        matrixSerializer.write(p.getLayout(), writer);
        wrapModeSerializer.write(p.getMode(), writer);
        gradientStopsSerializer2.write(p.getStops(), writer);
        // Factors are written before positions with the same float-array serializer. read relies
        // on that order to assign them, and exchanging the two calls would raise no error; it
        // would only swap the arrays.
        floatsSerializer.write(p.getFactors(), writer);
        floatsSerializer.write(p.getPositions(), writer);
        // The whole path is handed to the Path2 serializer, so that serializer alone decides how
        // much of the stream it uses, and every later field begins after it.
        pathSerializer.write(p.getPath(), writer);
        colorSerializer.write(p.getCenterColor(), writer);
        color2ArraySerializer.write(p.getSurroundColors(), writer);
        // The center point comes before the focus point; read passes the first to the constructor
        // and the second to setFocusPoint.
        pointSerializer.write(p.getCenterPoint(), writer);
        pointSerializer.write(p.getFocusPoint(), writer);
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
        Serializer gradientStopsSerializer2 = com.belvovio.editor.internal.c.a.i.internal.serialization.SerializerFactory
                .getSerializer(TypeHelper.typeOf(GradientStop[].class));
        Serializer floatsSerializer = com.belvovio.editor.internal.c.a.i.internal.serialization.SerializerFactory
                .getSerializer(TypeHelper.typeOf(float[].class));
        Serializer pointSerializer = com.belvovio.editor.internal.c.a.i.internal.serialization.SerializerFactory
                .getSerializer(TypeHelper.typeOf(PointF2.class));
        Serializer colorSerializer = com.belvovio.editor.internal.c.a.i.internal.serialization.SerializerFactory
                .getSerializer(TypeHelper.typeOf(Color2.class));
        Serializer color2ArraySerializer = com.belvovio.editor.internal.c.a.i.internal.serialization.SerializerFactory
                .getSerializer(TypeHelper.typeOf(Color2[].class));
        Serializer pathSerializer = com.belvovio.editor.internal.c.a.i.internal.serialization.SerializerFactory
                .getSerializer(TypeHelper.typeOf(Path2.class));

        Matrix2 matrix = (Matrix2) matrixSerializer.read(reader);
        // The wrap mode arrives as a boxed Integer and is unboxed here, so a null or non-Integer
        // result would throw at this line.
        int mode = (Integer) wrapModeSerializer.read(reader);
        GradientStop[] stops = TypeHelper.cast(gradientStopsSerializer2.read(reader), GradientStop[].class);
        float[] factors = TypeHelper.cast(floatsSerializer.read(reader), float[].class);
        float[] positions = TypeHelper.cast(floatsSerializer.read(reader), float[].class);
        Path2 path = (Path2) pathSerializer.read(reader);
        Color2 centerColor = (Color2) colorSerializer.read(reader);
        Color2[] surroundColors = TypeHelper.cast(color2ArraySerializer.read(reader), Color2[].class);
        // The two points are taken from the serializer results with TypeHelper.unboxValue, while
        // the matrix, path and center color use direct casts.
        PointF2 centerPoint = TypeHelper.unboxValue(pointSerializer.read(reader), PointF2.class);
        PointF2 focusPoint = TypeHelper.unboxValue(pointSerializer.read(reader), PointF2.class);

        // The brush is constructed from the path and center point, and every other field is set
        // afterwards; because all values are already in locals, the setter order does not matter.
        PathGradientBrush2 sb = new PathGradientBrush2(path, centerPoint);
        sb.setCenterColor(centerColor);
        sb.setSurroundColors(surroundColors);
        sb.setFocusPoint(focusPoint);
        sb.setStops(stops);
        sb.setFactors(factors);
        sb.setPositions(positions);
        sb.setLayout(matrix);
        sb.setMode(mode);

        return sb;
    }
}
