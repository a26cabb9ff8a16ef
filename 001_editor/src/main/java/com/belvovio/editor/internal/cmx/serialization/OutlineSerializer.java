/*
 * Writes a CmxOutline to a binary stream and rebuilds it from one as a fixed sequence: a presence
 * flag, line type, caps and join types, width, stretch and angle, then the color, the stroke array
 * and the start and end arrowheads. Each nested value goes through the serializer that
 * SerializerFactory returns for its type. The stream carries no field names, so read must consume
 * fields in exactly the order write produced them; a field added or moved on one side only shifts
 * every later value.
 */
package com.belvovio.editor.internal.cmx.serialization;

import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs.CmxArrowSpec;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.styles.CmxColor;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.styles.CmxOutline;
import com.belvovio.editor.internal.c.a.i.internal.serialization.Serializer;
import com.belvovio.editor.internal.c.a.i.internal.serialization.SerializerFactory;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Serializes and deserializes objects of type CmxOutline
 */
public class OutlineSerializer implements Serializer {
        @Override
        public final void write(Object value, BinaryWriter writer) {
                // A leading boolean marks presence. A null outline writes only false, and read
                // returns null on seeing it without reading further.
                writer.writeBoolean(value != null);
                if (value == null) return;
                CmxOutline obj = (CmxOutline)value;
                // The mask keeps the low eight bits as 0..255, and read narrows back to byte, so a
                // line type of -1 goes out as 255 and comes back as -1.
                writer.writeInt(obj.getLineType() & 0xff);
                writer.writeInt(obj.getCapsType());
                writer.writeInt(obj.getJoinType());
                writer.writeFloat(obj.getLineWidth());
                writer.writeFloat(obj.getStretch());
                writer.writeDouble(obj.getAngle());
                SerializerFactory.getSerializer(TypeHelper.typeOf(CmxColor.class)).write(obj.getColor(), writer);
                SerializerFactory.getSerializer(TypeHelper.typeOf(int[].class)).write(obj.getStroke(), writer);
                // One arrow serializer handles both arrowheads, and start must be written before
                // end to match the order read expects.
                Serializer arrowSerializer = SerializerFactory.getSerializer(TypeHelper.typeOf(CmxArrowSpec.class));
                arrowSerializer.write(obj.getStartArrowhead(), writer);
                arrowSerializer.write(obj.getEndArrowhead(), writer);
        }

        @Override
        public final Object read(BinaryReader2 reader) {
                if (!reader.readBoolean()) return null;
                // Narrowing to byte undoes the mask applied in write.
                byte lineType = (byte)reader.readInt();
                int capsType = reader.readInt();
                int joinType = reader.readInt();
                float width = reader.readFloat();
                float stretch = reader.readFloat();
                double angle = reader.readDouble();
                CmxColor color = (CmxColor)SerializerFactory.getSerializer(TypeHelper.typeOf(CmxColor.class)).read(reader);
                int[] stroke = TypeHelper.castTo(SerializerFactory.getSerializer(TypeHelper.typeOf(int[].class)).read(reader), int[].class);
                Serializer arrowSerializer = SerializerFactory.getSerializer(TypeHelper.typeOf(CmxArrowSpec.class));
                CmxArrowSpec startArrowhead = (CmxArrowSpec)arrowSerializer.read(reader);
                CmxArrowSpec endArrowhead = (CmxArrowSpec)arrowSerializer.read(reader);
                CmxOutline result = new CmxOutline();
                result.setLineType(lineType);
                result.setCapsType(capsType);
                result.setJoinType(joinType);
                result.setLineWidth(width);
                result.setStretch(stretch);
                result.setAngle(angle);
                result.setColor(color);
                result.setStroke(stroke);
                result.setStartArrowhead(startArrowhead);
                result.setEndArrowhead(endArrowhead);
                return result;
        }
}
