/*
 * Writes a CdrObjectRecord as a presence flag, its index and then five nested values, each through
 * the serializer SerializerFactory returns for its type. It rebuilds a record from them in the
 * same order. The nested values carry whatever framing their own serializers use, so this class
 * only fixes their sequence.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization.graph;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization5.Serializer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization5.SerializerFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.cdr.model.CdrModelValue;
import com.belvovio.editor.internal.cdr.model.CdrObjectRecord;
import com.belvovio.editor.internal.cdr.model.CdrFileHeader;
import com.belvovio.editor.internal.cdr.model.CdrLayer;

public class RecordSerializer implements Serializer {
    @Override
    public final void serialize(Object value, BinaryWriter writer) {
        writer.write(value != null);
        if (value == null) {
            return;
        }

        CdrObjectRecord record = (CdrObjectRecord) value;
        writer.write(record.getIndex());
        // One lookup serves both header and footer, which share the CdrModelValue type and are
        // written back to back.
        Serializer modelValueSerializer = SerializerFactory.getSerializer(TypeHelper.typeOf(CdrModelValue.class));
        modelValueSerializer.serialize(record.getHeader(), writer);
        modelValueSerializer.serialize(record.getFooter(), writer);
        // Info, layer and extra follow in this order. Deserialize reads them in the same sequence,
        // so any reordering on one side must be made on the other.
        SerializerFactory.getSerializer(TypeHelper.typeOf(CdrFileHeader.class)).serialize(record.getInfo(), writer);
        SerializerFactory.getSerializer(TypeHelper.typeOf(CdrLayer.class)).serialize(record.getLayer(), writer);
        SerializerFactory.getSerializer(TypeHelper.typeOf(Matrix2.class)).serialize(record.getExtra(), writer);
    }

    @Override
    public final Object deserialize(BinaryReader2 reader) {
        if (!reader.readBoolean()) {
            return null;
        }

        // The index is read as a signed 32-bit int, the first value after the presence flag and
        // before any nested value.
        int index = reader.readInt32();
        Serializer modelValueSerializer = SerializerFactory.getSerializer(TypeHelper.typeOf(CdrModelValue.class));
        CdrModelValue header = (CdrModelValue) modelValueSerializer.deserialize(reader);
        CdrModelValue footer = (CdrModelValue) modelValueSerializer.deserialize(reader);
        CdrFileHeader info = (CdrFileHeader) SerializerFactory.getSerializer(TypeHelper.typeOf(CdrFileHeader.class)).deserialize(reader);
        CdrLayer layer = (CdrLayer) SerializerFactory.getSerializer(TypeHelper.typeOf(CdrLayer.class)).deserialize(reader);
        Matrix2 extra = (Matrix2) SerializerFactory.getSerializer(TypeHelper.typeOf(Matrix2.class)).deserialize(reader);

        // Every value is read before the record is assembled, so the order of the setters below
        // has no effect on how much of the stream this record consumes.
        CdrObjectRecord record = new CdrObjectRecord();
        record.setIndex(index);
        record.setHeader(header);
        record.setFooter(footer);
        record.setInfo(info);
        record.setLayer(layer);
        record.setExtra(extra);
        return record;
    }
}
