/*
 * Writes a CdrLayer to a binary stream and reads it back: a presence flag, then the shapes array,
 * the style, six numeric values and two booleans. Nested values go through serializers looked up
 * from SerializerFactory by type, so those serializers own their layout. Deserialize must consume
 * fields in exactly the order serialize emits them.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization.graph;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization5.Serializer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization5.SerializerFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.model2.Path2;
import com.belvovio.editor.internal.cdr.model.CdrLayer;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.FrameInfo;

/**
 * Serializer for {@link CdrLayer} values.
 */
public class FieldSerializer implements Serializer {
    @Override
    public final void serialize(Object value, BinaryWriter writer) {
        // A leading boolean marks presence. For null, only this false flag is written, and
        // deserialize checks it before reading anything else.
        writer.write(value != null);
        if (value == null) {
            return;
        }

        CdrLayer layer = (CdrLayer) value;
        // The shapes are written with the serializer registered for FrameInfo arrays and the style
        // with the one for Path2. Deserialize asks for the same types, so changing either lookup
        // must be mirrored there.
        SerializerFactory.getSerializer(TypeHelper.typeOf(FrameInfo[].class)).serialize(layer.getShapes(), writer);
        SerializerFactory.getSerializer(TypeHelper.typeOf(Path2.class)).serialize(layer.getStyle(), writer);
        writer.write(layer.getOffsetX());
        writer.write(layer.getOffsetY());
        writer.write(layer.getOpacity());
        writer.write(layer.getBlendMode());
        writer.write(layer.getRotation());
        writer.write(layer.getScale());
        writer.write(layer.isVisible());
        writer.write(layer.isLocked());
    }

    @Override
    public final Object deserialize(BinaryReader2 reader) {
        if (!reader.readBoolean()) {
            return null;
        }

        // Reads mirror the writes one for one. Offsets, opacity, rotation and scale come back as
        // singles and the blend mode as a 32-bit int, so reordering any line here or in serialize
        // shifts every later field.
        FrameInfo[] shapes = TypeHelper.cast(SerializerFactory.getSerializer(TypeHelper.typeOf(FrameInfo[].class)).deserialize(reader), FrameInfo[].class);
        Path2 style = (Path2) SerializerFactory.getSerializer(TypeHelper.typeOf(Path2.class)).deserialize(reader);
        float offsetX = reader.readSingle();
        float offsetY = reader.readSingle();
        float opacity = reader.readSingle();
        int blendMode = reader.readInt32();
        float rotation = reader.readSingle();
        float scale = reader.readSingle();
        boolean visible = reader.readBoolean();
        boolean locked = reader.readBoolean();
        // Fields are read into locals first and applied to a fresh CdrLayer afterwards, so setter
        // order has no effect on the stream layout.
        CdrLayer layer = new CdrLayer();
        layer.setShapes(shapes);
        layer.setStyle(style);
        layer.setOffsetX(offsetX);
        layer.setOffsetY(offsetY);
        layer.setOpacity(opacity);
        layer.setBlendMode(blendMode);
        layer.setRotation(rotation);
        layer.setScale(scale);
        layer.setVisible(visible);
        layer.setLocked(locked);
        return layer;
    }
}
