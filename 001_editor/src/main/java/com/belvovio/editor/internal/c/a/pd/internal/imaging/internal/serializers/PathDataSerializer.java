/*
 * PathDataSerializer converts a LinearGradientBrush2 to and from binary. It writes a presence flag
 * followed by a fixed sequence: matrix, wrap mode, gradient stops, domain, range, a rectangle,
 * start and end colors, the scale-angle flag, the angle, and the start and end points. Most fields
 * go through serializers that SerializerFactory returns for their type, and the flag and angle are
 * written directly. deserialize reads the same sequence, builds the brush from the points and
 * colors, and then applies the other settings.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serializers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.GradientStop;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.LinearGradientBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.WrapMode;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization5.Serializer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization5.SerializerFactory;

public class PathDataSerializer implements Serializer {
    @Override
    public final void serialize(Object obj, BinaryWriter writer) {
        writer.writeBoolean(!(obj == null));
        if (obj == null) {
            return;
        }
        // The per-type serializers are looked up again on every call rather than cached.
        Serializer matrixSerializer = SerializerFactory.getSerializer(TypeHelper.typeOf(Matrix2.class));
        Serializer wrapModeSerializer = SerializerFactory.getSerializer(TypeHelper.typeOf(WrapMode.class));
        Serializer stopsSerializer = SerializerFactory.getSerializer(TypeHelper.typeOf(GradientStop[].class));
        Serializer floats = SerializerFactory.getSerializer(TypeHelper.typeOf(float[].class));
        Serializer fontSerializer = SerializerFactory.getSerializer(TypeHelper.typeOf(RectangleF2.class));
        Serializer pointSerializer = SerializerFactory.getSerializer(TypeHelper.typeOf(PointF2.class));
        Serializer colorSerializer = SerializerFactory.getSerializer(TypeHelper.typeOf(DrawingColor.class));
        LinearGradientBrush2 brush = (LinearGradientBrush2) obj;
        matrixSerializer.serialize(brush.getMatrix(), writer);
        // The int wrap mode is boxed to go through the WrapMode serializer, and deserialize casts
        // the result back to Integer and unboxes it.
        wrapModeSerializer.serialize(Integer.valueOf(brush.getWrapMode()), writer);
        stopsSerializer.serialize(brush.getFunctions(), writer);
        // Domain and range share one float-array serializer, so only their order in the stream
        // tells them apart.
        floats.serialize(brush.getDomain(), writer);
        floats.serialize(brush.getRange(), writer);
        // The value from getTransform is cloned and written as a RectangleF2, and on reading it is
        // passed to applyTransform.
        fontSerializer.serialize(brush.getTransform().Clone(), writer);
        colorSerializer.serialize(brush.getStartColor(), writer);
        colorSerializer.serialize(brush.getEndColor(), writer);
        // The scale-angle flag and the angle go straight to the writer, and deserialize reads them
        // back as a boolean and a double in that order.
        writer.writeBoolean(brush.getScaleAngle());
        writer.writeDouble(brush.getAngle());
        pointSerializer.serialize(brush.getStartPoint(), writer);
        pointSerializer.serialize(brush.getEndPoint(), writer);
    }

    @Override
    public final Object deserialize(BinaryReader2 reader) {
        if (!reader.readBoolean()) {
            return null;
        }
        Serializer matrixSerializer = SerializerFactory.getSerializer(TypeHelper.typeOf(Matrix2.class));
        Serializer wrapModeSerializer = SerializerFactory.getSerializer(TypeHelper.typeOf(WrapMode.class));
        Serializer stopsSerializer = SerializerFactory.getSerializer(TypeHelper.typeOf(GradientStop[].class));
        Serializer floats = SerializerFactory.getSerializer(TypeHelper.typeOf(float[].class));
        Serializer fontSerializer = SerializerFactory.getSerializer(TypeHelper.typeOf(RectangleF2.class));
        Serializer pointSerializer = SerializerFactory.getSerializer(TypeHelper.typeOf(PointF2.class));
        Serializer colorSerializer = SerializerFactory.getSerializer(TypeHelper.typeOf(DrawingColor.class));
        // Reads must follow exactly the order of the writes in serialize, because nothing in the
        // stream marks where one field ends and the next begins.
        Matrix2 matrix = (Matrix2) matrixSerializer.deserialize(reader);
        int wrapMode = ((Integer) wrapModeSerializer.deserialize(reader)).intValue();
        GradientStop[] stops = TypeHelper.cast(stopsSerializer.deserialize(reader), GradientStop[].class);
        float[] domain = TypeHelper.cast(floats.deserialize(reader), float[].class);
        float[] range = TypeHelper.cast(floats.deserialize(reader), float[].class);
        RectangleF2 transform = TypeHelper.cast(fontSerializer.deserialize(reader), RectangleF2.class);
        DrawingColor startColor = (DrawingColor) colorSerializer.deserialize(reader);
        DrawingColor endColor = (DrawingColor) colorSerializer.deserialize(reader);
        boolean angleScalable = reader.readBoolean();
        double angle = reader.readDouble();
        PointF2 startPoint = TypeHelper.cast(pointSerializer.deserialize(reader), PointF2.class);
        PointF2 endPoint = TypeHelper.cast(pointSerializer.deserialize(reader), PointF2.class);
        // The constructor takes only the points and colors, and each remaining field is applied
        // afterwards by its own setter.
        LinearGradientBrush2 brush = new LinearGradientBrush2(startPoint, endPoint, startColor, endColor);
        brush.setAngle(angle);
        brush.setScaleAngle(angleScalable);
        brush.applyTransform(transform);
        brush.setFunctions(stops);
        brush.setDomain(domain);
        brush.setRange(range);
        // The matrix written from getMatrix is restored here through setTransform, after
        // applyTransform has already run with the rectangle.
        brush.setTransform(matrix);
        brush.setWrapMode(wrapMode);
        return brush;
    }
}
