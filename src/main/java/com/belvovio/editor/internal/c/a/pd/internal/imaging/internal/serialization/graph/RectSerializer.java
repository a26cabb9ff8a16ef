/*
 * Stores a CdrBounds as a presence boolean, four floats in left, top, right, bottom order and an
 * int flags field. Reading rebuilds a new CdrBounds from the same layout.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization.graph;

import com.belvovio.editor.internal.cdr.model.CdrBounds;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization5.Serializer;

/**
 * Rectangle serializer.
 */
public class RectSerializer implements Serializer {

    /**
     * Serialize the specified object.
     */
    @Override
    public final void serialize(Object value, BinaryWriter writer) {
        // A null rectangle writes just false, which deserialize turns back into null without
        // reading further.
        writer.writeBoolean(value != null);
        if (value == null)
            return;

        CdrBounds rect = (CdrBounds) value;
        writer.writeSingle(rect.getLeft());
        writer.writeSingle(rect.getTop());
        writer.writeSingle(rect.getRight());
        writer.writeSingle(rect.getBottom());
        writer.writeInt32(rect.getFlags());
    }

    /**
     * Deserialize to object from the specified stream.
     */
    @Override
    public final Object deserialize(BinaryReader2 reader) {
        if (!reader.readBoolean())
            return null;

        // The four edges must be read in the order they were written, since swapping top and right
        // here would silently transpose the rectangle.
        float left = reader.readSingle();
        float top = reader.readSingle();
        float right = reader.readSingle();
        float bottom = reader.readSingle();
        int flags = reader.readInt32();

        CdrBounds rect = new CdrBounds();
        rect.setLeft(left);
        rect.setTop(top);
        rect.setRight(right);
        rect.setBottom(bottom);
        rect.setFlags(flags);
        return rect;
    }
}
