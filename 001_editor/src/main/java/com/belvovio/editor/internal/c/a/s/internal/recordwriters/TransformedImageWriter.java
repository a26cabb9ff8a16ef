/*
 * Writes a TransformedImage: an optional transform when flags bit 2 is set, then the image. The
 * image gets the bytes of the given size left over after the transform.
 */
package com.belvovio.editor.internal.c.a.s.internal.recordwriters;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.TransformedImage;

public class TransformedImageWriter extends RecordWriter {

    private final long flags;
    private final int size;

    public TransformedImageWriter(long flags, int size) {
        this.flags = flags;
        this.size = size;
    }

    @Override
    public void write(SizedObject obj, BinaryWriter writer) {
        // The start position is recorded to measure how many bytes the transform used. For
        // example, size 60 with a 24-byte transform leaves 36 for the image.
        long start = writer.getOutput().getPosition();
        TransformedImage typedObject = (TransformedImage) obj;
        if ((flags & 2L) > 0L) {
            new PenWriter().write(typedObject.getTransform(), writer);
        }
        // the image gets whatever is left of the declared size
        int imageSize = size - (int) (writer.getOutput().getPosition() - start);
        // A null image writes nothing after the transform.
        if (typedObject.getImage() != null) {
            // No preset is passed, so ImageDataWriter writes the version and type header itself
            // and takes 8 off this size.
            ImageDataWriter imageWriter = new ImageDataWriter(null, imageSize, imageSize);
            imageWriter.write(typedObject.getImage(), writer);
        }
    }
}
