/*
 * Writes a BrushData2 as flags and wrap mode, then passes its optional data to
 * TransformedImageWriter. That writer gets the same flags and the size left after these 8 bytes.
 */
package com.belvovio.editor.internal.c.a.s.internal.recordwriters;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.BrushData2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;

public class TypeWriterD extends RecordWriter {

    private final int size;

    public TypeWriterD(int size) {
        this.size = size;
    }

    @Override
    public void write(SizedObject obj, BinaryWriter writer) {
        BrushData2 typedObject = (BrushData2) obj;
        writer.writeUInt32(typedObject.getFlags() & 0xFFFFFFFFL);
        writer.writeInt((int) typedObject.getWrapMode());

        // flags and wrap mode take the first 8 bytes
        int imageSize = size - 8;
        // The brush flags are passed on, so their bit 2 decides whether a transform comes before
        // the image. For example, size 100 gives the image writer 92.
        TransformedImageWriter imageWriter = new TransformedImageWriter(typedObject.getFlags(), imageSize);
        imageWriter.write(typedObject.getOptionalData(), writer);
    }
}
