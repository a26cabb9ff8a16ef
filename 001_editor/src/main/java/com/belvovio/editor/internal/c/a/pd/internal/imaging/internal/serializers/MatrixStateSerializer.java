/*
 * Converts a Pen2 to and from a binary record. serialize writes the pen's scalar settings directly
 * as 32-bit integers and singles, and passes the brush to ObjectDispatcher.dispatch under the
 * declared type Brush2. It uses the float-array serializer for the dash and compound arrays.
 * deserialize reads the same sequence, passing the brush to ObjectDispatcher.resolve, then builds
 * the pen from brush and width and applies the remaining values through setters.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serializers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.ObjectDispatcher;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization5.Serializer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization5.SerializerFactory;

public class MatrixStateSerializer implements Serializer {
    @Override
    public final void serialize(Object o, BinaryWriter binary) {
        binary.writeBoolean(o != null);
        if (o == null)
            return;

        Serializer floatArraySerializer = SerializerFactory.getSerializer(TypeHelper.typeOf(float[].class));
        Pen2 state = (Pen2) o;

        // Scalars carry no tags, so the order of these writes is the record layout and must match
        // the reads in deserialize one for one.
        binary.writeInt32(state.getPenType());
        binary.writeSingle(state.getWidth());
        binary.writeSingle(state.getCompoundOffset());
        binary.writeInt32(state.getStartCap());
        binary.writeInt32(state.getEndCap());
        binary.writeInt32(state.getLineJoin());
        // The brush goes through the dispatcher with Brush2 as the declared type rather than
        // through a fixed serializer, and is read back with ObjectDispatcher.resolve using the
        // same type.
        ObjectDispatcher.dispatch(state.getBrush(), TypeHelper.typeOf(Brush2.class), binary);
        binary.writeSingle(state.getMiterLimit());
        binary.writeSingle(state.getDashOffset());
        binary.writeInt32(state.getDashStyle());

        floatArraySerializer.serialize(state.getDashArray(), binary);
        floatArraySerializer.serialize(state.getCompoundArray(), binary);
        binary.writeInt32(state.getAlignment());
    }

    @Override
    public final Object deserialize(BinaryReader2 binary) {
        if (!binary.readBoolean())
            return null;

        Serializer floatArrayReader = SerializerFactory.getSerializer(TypeHelper.typeOf(float[].class));

        int type = binary.readInt32();
        float width = binary.readSingle();
        float offset = binary.readSingle();
        int startCap = binary.readInt32();
        int endCap = binary.readInt32();
        int lineJoin = binary.readInt32();
        Brush2 brush = (Brush2) ObjectDispatcher.resolve(TypeHelper.typeOf(Brush2.class), binary);
        float miterLimit = binary.readSingle();
        float dashOffset = binary.readSingle();
        int dashStyle = binary.readInt32();
        float[] dashArray = TypeHelper.cast(floatArrayReader.deserialize(binary), float[].class);
        float[] compoundArray = TypeHelper.cast(floatArrayReader.deserialize(binary), float[].class);
        int alignment = binary.readInt32();

        // Width and brush go to the constructor and the setters below restore the rest; they set
        // the dash array before the dash style, although the stream holds them the other way
        // round.
        Pen2 pen = new Pen2(brush, width);
        pen.setPenType(type);
        pen.setCompoundOffset(offset);
        pen.setStartCap(startCap);
        pen.setEndCap(endCap);
        pen.setLineJoin(lineJoin);
        pen.setMiterLimit(miterLimit);
        pen.setDashOffset(dashOffset);
        pen.setDashArray(dashArray);
        pen.setDashStyle(dashStyle);
        pen.setCompoundArray(compoundArray);
        pen.setAlignment(alignment);

        return pen;
    }
}
