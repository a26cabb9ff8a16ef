/*
 * Writes a CmxGradient field by field in this order: angle, center X and Y offsets, color array,
 * edge offset, mode, stop offsets, rate method, rate value, screen, steps and type. The two arrays
 * go to the serializers SerializerFactory returns for CmxColor[] and float[]. deserialize reads
 * the same sequence with matching widths (float, longs, ints, index) and fills a new CmxGradient
 * through its setters. A null gradient is stored as a single false flag.
 */
package com.belvovio.editor.internal.cmx.serialization;

import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.styles.CmxColor;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.styles.CmxGradient;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.internal.serialization.Serializer;
import com.belvovio.editor.internal.c.a.i.internal.serialization.SerializerFactory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class GradientSerializer implements Serializer {
    @Override
    public final void serialize(Object obj, BinaryWriter writer) {
        writer.writeBoolean(obj != null);

        if (obj == null) {
            return;
        }

        CmxGradient gradient = (CmxGradient) obj;
        writer.writeFloat(gradient.getAngle());
        writer.writeLong(gradient.getCenterXOffset());
        writer.writeLong(gradient.getCenterYOffset());

        // Colors and offsets are kept as two separate arrays with their own serializers. Nothing
        // here checks that their lengths agree, so a gradient is restored with whatever lengths
        // were stored.
        Serializer colorArraySerializer = SerializerFactory.getSerializer(TypeHelper.typeOf(CmxColor[].class));
        colorArraySerializer.serialize(gradient.getColors(), writer);

        writer.writeInt(gradient.getEdgeOffset());
        writer.writeInt(gradient.getMode());

        Serializer offsetsSerializer = SerializerFactory.getSerializer(TypeHelper.typeOf(float[].class));
        offsetsSerializer.serialize(gradient.getOffsets(), writer);

        writer.writeInt(gradient.getRateMethod());
        writer.writeInt(gradient.getRateValue());
        writer.writeInt(gradient.getScreen());
        writer.writeInt(gradient.getSteps());
        // The type is the only field written with writeIndex; the other integers use writeInt.
        // deserialize must read it with readIndex as the final item.
        writer.writeIndex(gradient.getType());
    }

    @Override
    public final Object deserialize(BinaryReader reader) {
        boolean notNull = reader.readBoolean();
        if (!notNull) {
            return null;
        }

        float angle = reader.readFloat();
        long cx = reader.readLong();
        long cy = reader.readLong();

        Serializer arraySerializer = SerializerFactory.getSerializer(TypeHelper.typeOf(CmxColor[].class));
        // TypeHelper.cast turns the untyped result of the array serializer into CmxColor[]. The
        // float offsets below are handled the same way.
        CmxColor[] colors = TypeHelper.cast(arraySerializer.deserialize(reader), CmxColor[].class);

        int edgeOffset = reader.readInt();
        int mode = reader.readInt();

        Serializer offsetsSerializer = SerializerFactory.getSerializer(TypeHelper.typeOf(float[].class));
        float[] offsets = TypeHelper.cast(offsetsSerializer.deserialize(reader), float[].class);

        int rateMethod = reader.readInt();
        int rateValue = reader.readInt();
        int screen = reader.readInt();
        int steps = reader.readInt();
        int type = reader.readIndex();

        CmxGradient gradient = new CmxGradient();
        gradient.setAngle(angle);
        gradient.setCenterXOffset(cx);
        gradient.setCenterYOffset(cy);
        gradient.setColors(colors);
        gradient.setEdgeOffset(edgeOffset);
        gradient.setMode(mode);
        gradient.setOffsets(offsets);
        gradient.setRateMethod(rateMethod);
        gradient.setRateValue(rateValue);
        gradient.setScreen(screen);
        gradient.setSteps(steps);
        gradient.setType(type);
        return gradient;
    }
}
