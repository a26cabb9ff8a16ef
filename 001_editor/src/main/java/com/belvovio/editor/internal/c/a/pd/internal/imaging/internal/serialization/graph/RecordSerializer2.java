/*
 * Writes a CdrObjectData as a presence flag followed by its fields, and reads one back in the same
 * order. Scalar fields are written inline. The model, the point array and the two stroke styles go
 * through serializers from SerializerFactory, and both styles share the one serializer registered
 * for StrokedPath.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization.graph;

import com.belvovio.editor.internal.cdr.model.CdrModelValue;
import com.belvovio.editor.internal.cdr.model.CdrObjectData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization5.Serializer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization5.SerializerFactory;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.StrokedPath;

public class RecordSerializer2 implements Serializer {

    /**
     * Serialize value of the specified object type.
     *
     * @param value The value instance.
     * @param writer The binary writer.
     */
    @Override
    public final void serialize(Object value, BinaryWriter writer) {
        writer.write(value != null);
        if ((value == null)) {
            return;
        }
        CdrObjectData record = (CdrObjectData) value;
        // The byte type is masked to 0..255 and written as an int, which deserialize reads with
        // readInt32 and narrows back to a byte; for example, a type of -2 is written as 254, and
        // (byte) 254 restores -2.
        writer.write(record.getType() & 0xff);
        writer.write(record.getIndex());
        writer.write(record.getCount());
        writer.write(record.getX());
        writer.write(record.getY());
        writer.write(record.getWeight());
        SerializerFactory.getSerializer(TypeHelper.typeOf(CdrModelValue.class)).serialize(record.getModel(), writer);
        SerializerFactory.getSerializer(TypeHelper.typeOf(int[].class)).serialize(record.getPoints(), writer);
        // The fill style is written before the line style with the same serializer, and
        // deserialize reads them in that order; swapping either side would exchange the two
        // styles.
        Serializer serializer = SerializerFactory.getSerializer(TypeHelper.typeOf(StrokedPath.class));
        serializer.serialize(record.getFillStyle(), writer);
        serializer.serialize(record.getLineStyle(), writer);
    }

    /**
     * Deserialize object using specified binary reader.
     *
     * @param reader The binary reader.
     */
    @Override
    public final Object deserialize(BinaryReader2 reader) {
        if (!reader.readBoolean()) {
            return null;
        }

        byte type = (byte) reader.readInt32();
        int index = reader.readInt32();
        int count = reader.readInt32();
        float x = reader.readSingle();
        float y = reader.readSingle();
        // The weight is read as a double, so getWeight's value must go through the writer's double
        // overload for the nested fields after it to line up.
        double weight = reader.readDouble();
        CdrModelValue model = (CdrModelValue) SerializerFactory.getSerializer(TypeHelper.typeOf(CdrModelValue.class)).deserialize(reader);
        Object obj = SerializerFactory.getSerializer(TypeHelper.typeOf(int[].class)).deserialize(reader);
        int[] points = TypeHelper.<int[]>cast(obj, int[].class);
        Serializer serializer = SerializerFactory.getSerializer(TypeHelper.typeOf(StrokedPath.class));
        StrokedPath fillStyle = (StrokedPath) serializer.deserialize(reader);
        StrokedPath lineStyle = (StrokedPath) serializer.deserialize(reader);

        CdrObjectData record = new CdrObjectData();
        record.setType(type);
        record.setIndex(index);
        record.setCount(count);
        record.setX(x);
        record.setY(y);
        record.setWeight(weight);
        record.setModel(model);
        record.setPoints(points);
        record.setFillStyle(fillStyle);
        record.setLineStyle(lineStyle);
        return record;
    }
}
