package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization5;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;

/**
 * Writes one object of a registered type to a binary writer and reads it back; SerializerFactory
 * keeps one per type.
 */
public interface Serializer {
    void serialize(Object obj, BinaryWriter writer);

    Object deserialize(BinaryReader2 reader);
}
