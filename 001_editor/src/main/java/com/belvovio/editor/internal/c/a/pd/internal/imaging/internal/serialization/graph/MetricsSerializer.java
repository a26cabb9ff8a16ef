/*
 * Writes a CdrFileHeader as a presence flag followed by its scalar fields, an array of
 * CdrModelValue entries and a float coefficient array. It reads these back field by field into a
 * new header. The two arrays go through serializers looked up by array type from
 * SerializerFactory; everything else is written directly to the BinaryWriter.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization.graph;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization5.Serializer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization5.SerializerFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.cdr.model.CdrModelValue;
import com.belvovio.editor.internal.cdr.model.CdrFileHeader;

public class MetricsSerializer implements Serializer {
    @Override
    public final void serialize(Object value, BinaryWriter writer) {
        writer.write(value != null);
        if (value == null) {
            return;
        }

        CdrFileHeader header = (CdrFileHeader) value;
        // Field order here must match deserialize exactly. The two times are read back as unsigned
        // 32-bit values, width, height, version, flags, reserved and offset as unsigned 16-bit
        // values, and length as a signed 32-bit int.
        writer.write(header.getScale());
        writer.write(header.getCreatedTime());
        writer.write(header.getModifiedTime());
        SerializerFactory.getSerializer(TypeHelper.typeOf(CdrModelValue[].class)).serialize(header.getEntries(), writer);
        writer.write(header.getWidth());
        writer.write(header.getHeight());
        SerializerFactory.getSerializer(TypeHelper.typeOf(float[].class)).serialize(header.getCoefficients(), writer);
        writer.write(header.getVersion());
        writer.write(header.getFlags());
        writer.write(header.getReserved());
        writer.write(header.getOffset());
        writer.write(header.getLength());
    }

    @Override
    public final Object deserialize(BinaryReader2 reader) {
        if (!reader.readBoolean()) {
            return null;
        }

        float scale = reader.readSingle();
        // Unsigned reads widen into a larger Java type: the 32-bit times land in long and the
        // 16-bit fields in int. A 16-bit field holding 0xFFFF therefore reads back as 65535, not
        // -1.
        long createdTime = reader.readUInt32();
        long modifiedTime = reader.readUInt32();
        CdrModelValue[] entries = TypeHelper.cast(SerializerFactory.getSerializer(TypeHelper.typeOf(CdrModelValue[].class)).deserialize(reader), CdrModelValue[].class);
        int width = reader.readUInt16();
        int height = reader.readUInt16();
        float[] coefficients = TypeHelper.cast(SerializerFactory.getSerializer(TypeHelper.typeOf(float[].class)).deserialize(reader), float[].class);
        int version = reader.readUInt16();
        int flags = reader.readUInt16();
        int reserved = reader.readUInt16();
        int offset = reader.readUInt16();
        int length = reader.readInt32();

        // All values are read before the header is created, so the setter order below does not
        // affect the stream layout.
        CdrFileHeader header = new CdrFileHeader();
        header.setScale(scale);
        header.setCreatedTime(createdTime);
        header.setModifiedTime(modifiedTime);
        header.setEntries(entries);
        header.setWidth(width);
        header.setHeight(height);
        header.setCoefficients(coefficients);
        header.setVersion(version);
        header.setFlags(flags);
        header.setReserved(reserved);
        header.setOffset(offset);
        header.setLength(length);
        return header;
    }
}
