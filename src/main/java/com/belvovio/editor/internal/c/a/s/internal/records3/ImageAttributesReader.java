/*
 * Reads an image attributes record in a fixed order: a header read through ArrayReaders, the wrap
 * mode, the clamp color, an object clamp read by FourByteReader, the clamp flags and a reserved
 * integer.
 */
package com.belvovio.editor.internal.c.a.s.internal.records3;

import com.belvovio.editor.internal.c.a.s.internal.graphics2.ArgbColor2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.ImageAttributes2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.recordreaders.ArrayReaders;

/**
 * "Image attributes" object reader class.
 */
public class ImageAttributesReader extends RecordReader {
    public SizedObject read(BinaryReader2 reader) {
        ImageAttributes2 imageAttributes = new ImageAttributes2();
        imageAttributes.setVersion(ArrayReaders.readHeaderRecord(reader));

        imageAttributes.setWrapMode(reader.readInt32());
        // The mask keeps the low 32 bits as a non-negative long.
        imageAttributes.setClampColor(reader.readUInt32() & 0xFFFFFFFFL);
        // The cast needs FourByteReader to return an ArgbColor2; any other type throws
        // ClassCastException.
        imageAttributes.setObjectClamp((ArgbColor2) (new FourByteReader()).read(reader));
        imageAttributes.setClampFlags(reader.readInt32());
        imageAttributes.setReserved(reader.readInt32());

        return imageAttributes;
    }
}
