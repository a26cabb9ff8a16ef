/*
 * Reads a Transform from a fixed sequence of fields. The setter calls must stay in this order
 * because each read advances the stream and the order matches the record layout.
 */
package com.belvovio.editor.internal.c.a.i.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.layout.model.Transform;

/**
 * Transform record reader.
 */
class LogFontReader {
    public static Transform read(BinaryReader2 reader) {
        Transform transform = new Transform();
        transform.setScaleX(reader.readFloat());
        transform.setScaleY(reader.readFloat());
        transform.setAngle(reader.readFloat());
        // Only a positive int counts as mirrored, so both 0 and negative values give false.
        transform.setMirrored(reader.readInt() > 0);
        transform.setColumns(reader.readInt());
        transform.setRows(reader.readInt());
        transform.setLayers(reader.readInt());
        transform.setOffsetX(reader.readFloat());
        transform.setOffsetY(reader.readFloat());
        // The origin and then the bounds are read as sizes through RectArrayReader, and copies of
        // them are passed on.
        transform.copyOriginTo(RectArrayReader.readSize(reader).copy());
        transform.copyBoundsTo(RectArrayReader.readSize(reader).copy());
        return transform;
    }
}
