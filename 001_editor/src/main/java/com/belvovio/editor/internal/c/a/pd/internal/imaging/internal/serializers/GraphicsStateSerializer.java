/*
 * Writes and reads the state of a PathGradientBrush2 as one binary record. Both directions look up
 * the same eight serializers from SerializerFactory and walk the fields in one fixed order:
 * matrix, wrap mode, gradient stops, range, domain, path, center color, surround colors, center
 * point and focus point. Nothing in the stream names a field, so deserialize must read in exactly
 * serialize's order. The read side then builds the brush from the path and center point and
 * applies the rest through setters.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serializers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.GradientStop;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.PathGradientBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.WrapMode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization5.Serializer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization5.SerializerFactory;

public class GraphicsStateSerializer implements Serializer {
    @Override
    public final void serialize(Object o, BinaryWriter binary) {
        // The leading flag lets a null brush round-trip as a single false value.
        binary.writeBoolean(o != null);
        if (o == null)
            return;

        // Each call fetches its serializers from SerializerFactory; none are stored on this
        // instance.
        Serializer matrixSerializer = SerializerFactory.getSerializer(TypeHelper.typeOf(Matrix2.class));
        Serializer wrapModeSerializer = SerializerFactory.getSerializer(TypeHelper.typeOf(WrapMode.class));
        Serializer gradientStopsSerializer = SerializerFactory.getSerializer(TypeHelper.typeOf(GradientStop[].class));
        Serializer floatArraySerializer = SerializerFactory.getSerializer(TypeHelper.typeOf(float[].class));
        Serializer pointSerializer = SerializerFactory.getSerializer(TypeHelper.typeOf(PointF2.class));
        Serializer colorSerializer = SerializerFactory.getSerializer(TypeHelper.typeOf(DrawingColor.class));
        Serializer colorsArraySerializer = SerializerFactory.getSerializer(TypeHelper.typeOf(DrawingColor[].class));
        Serializer pathSerializer = SerializerFactory.getSerializer(TypeHelper.typeOf(PathShape.class));

        PathGradientBrush2 state = (PathGradientBrush2) o;

        matrixSerializer.serialize(state.getMatrix(), binary);
        wrapModeSerializer.serialize(state.getWrapMode(), binary);
        gradientStopsSerializer.serialize(state.getFunctions(), binary);
        // Range and domain share one float-array serializer and carry no tag, so swapping these
        // two lines, or the matching reads, would silently swap the values.
        floatArraySerializer.serialize(state.getRange(), binary);
        floatArraySerializer.serialize(state.getDomain(), binary);
        pathSerializer.serialize(state.getPath(), binary);
        colorSerializer.serialize(state.getCenterColor(), binary);
        colorsArraySerializer.serialize(state.getSurroundColors(), binary);
        pointSerializer.serialize(state.getCenterPoint(), binary);
        // The same point serializer writes the center point first and the focus point second, and
        // the read side depends on that order.
        pointSerializer.serialize(state.getFocusPoint(), binary);
    }

    @Override
    public final Object deserialize(BinaryReader2 binary) {
        if (!binary.readBoolean())
            return null;

        Serializer matrixSerializer = SerializerFactory.getSerializer(TypeHelper.typeOf(Matrix2.class));
        Serializer wrapModeSerializer = SerializerFactory.getSerializer(TypeHelper.typeOf(WrapMode.class));
        Serializer gradientStopsSerializer = SerializerFactory.getSerializer(TypeHelper.typeOf(GradientStop[].class));
        Serializer floatArraySerializer = SerializerFactory.getSerializer(TypeHelper.typeOf(float[].class));
        Serializer pointSerializer = SerializerFactory.getSerializer(TypeHelper.typeOf(PointF2.class));
        Serializer colorSerializer = SerializerFactory.getSerializer(TypeHelper.typeOf(DrawingColor.class));
        Serializer colorsArraySerializer = SerializerFactory.getSerializer(TypeHelper.typeOf(DrawingColor[].class));
        Serializer pathSerializer = SerializerFactory.getSerializer(TypeHelper.typeOf(PathShape.class));

        Matrix2 matrix = (Matrix2) matrixSerializer.deserialize(binary);
        // The wrap-mode serializer must return a non-null Integer here, since the result is cast
        // and unboxed to int.
        int wrapMode = (Integer) wrapModeSerializer.deserialize(binary);
        GradientStop[] stops = TypeHelper.cast(gradientStopsSerializer.deserialize(binary), GradientStop[].class);
        float[] range = TypeHelper.cast(floatArraySerializer.deserialize(binary), float[].class);
        float[] domain = TypeHelper.cast(floatArraySerializer.deserialize(binary), float[].class);
        PathShape shape = (PathShape) pathSerializer.deserialize(binary);
        DrawingColor center = (DrawingColor) colorSerializer.deserialize(binary);
        // Arrays and points come back as Object and are converted with TypeHelper.cast to the
        // expected type.
        DrawingColor[] colors = TypeHelper.cast(colorsArraySerializer.deserialize(binary), DrawingColor[].class);
        PointF2 point = TypeHelper.cast(pointSerializer.deserialize(binary), PointF2.class);
        PointF2 focus = TypeHelper.cast(pointSerializer.deserialize(binary), PointF2.class);

        // Shape and center point go to the constructor; every other field read above is applied
        // afterwards through setters or applyFocusPoint.
        PathGradientBrush2 brush = new PathGradientBrush2(shape, point);

        brush.setCenterColor(center);
        brush.setSurroundColors(colors);
        brush.applyFocusPoint(focus);
        brush.setFunctions(stops);
        brush.setRange(range);
        brush.setDomain(domain);
        // The matrix written from getMatrix is restored through setTransform.
        brush.setTransform(matrix);
        brush.setWrapMode(wrapMode);

        return brush;
    }
}
