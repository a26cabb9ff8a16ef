/*
 * Writes a CdrModelValue as a presence boolean followed by its value and its model. Reading takes
 * the same layout back into a new instance.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization.graph;

import com.belvovio.editor.internal.cdr.model.CdrModelValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization5.Serializer;

/**
 * {@link CdrModelValue} serializer.
 */
public class LongIntPairSerializer implements Serializer {

    /**
     * Serialize the specified object.
     */
    @Override
    public final void serialize(Object value, BinaryWriter writer) {
        // For null only false is written, and deserialize returns null when it reads false,
        // reading nothing further.
        writer.writeBoolean(value != null);
        if (value == null)
            return;

        CdrModelValue nmPair = (CdrModelValue) value;
        writer.writeInt64(nmPair.getValue());
        writer.writeInt32(nmPair.getModel());
    }

    /**
     * Deserialize to object from the specified stream.
     */
    @Override
    public final Object deserialize(BinaryReader2 reader) {
        if (!reader.readBoolean())
            return null;

        // The value is read before the model, matching the order in which serialize writes them.
        long value = reader.readUInt32();
        int model = reader.readInt32();

        CdrModelValue nmPair = new CdrModelValue();
        nmPair.setValue(value);
        nmPair.setModel(model);
        return nmPair;
    }
}
