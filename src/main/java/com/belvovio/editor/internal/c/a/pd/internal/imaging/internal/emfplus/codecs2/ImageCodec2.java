/*
 * Reads and writes an ExtendedGraphicsState as a fixed sequence: two 32-bit ints stored as
 * rotation and zoom, a flags value, a transform point, and a count-prefixed int array. Next comes
 * a shading object whose codec is chosen by bit 0 of the rotation value. Last is an optional clip
 * path, present when ImageAttributesCodec reports extended flags for that same value. writeImage
 * mirrors readImage field by field, so the rotation written first drives both optional parts when
 * the data is read back.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.pdf.model.AnnotationArrayObject;
import com.belvovio.editor.internal.pdf.model.ExtendedGraphicsState;
import com.belvovio.editor.internal.pdf.model.ResourceReference;
import com.belvovio.editor.internal.pdf.model.ValueBase;

public final class ImageCodec2 {
    private ImageCodec2() {
    }

    public static ExtendedGraphicsState readImage(BinaryReader2 reader) {
        ExtendedGraphicsState annotation = new ExtendedGraphicsState();

        annotation.setRotation(reader.readInt32());
        annotation.setZoom(reader.readInt32());
        annotation.setFlags(IntCodec.readInt(reader));
        annotation.setTransform(PointCodec.readPoint(reader));
        // Java evaluates arguments left to right, so the 32-bit count is read before IntCodec
        // reads that many ints.
        annotation.setDashArray(IntCodec.readInts(reader.readInt32(), reader));

        ValueBase shadingObject;
        // Example: rotation 3 has bit 0 set and takes the embedded-stream branch, while rotation 2
        // reads a record array.
        if ((annotation.getRotation() & 1) == 1) {
            shadingObject = EmbeddedStreamCodec.read(reader);
        } else {
            shadingObject = RecordArrayCodec.read(reader);
        }
        
        annotation.setShading(shadingObject);
        if (ImageAttributesCodec.hasExtendedFlags(annotation.getRotation())) {
            annotation.setClipPath(ImageAttributesCodec.readImageAttributes(annotation.getRotation(), reader));
        }
        return annotation;
    }

    public static void writeImage(ExtendedGraphicsState ext, BinaryWriter writer, WriteContext ctx) {
        writer.writeInt32(ext.getRotation());
        writer.writeInt32(ext.getZoom());
        IntCodec.writeInt(ext.getFlags(), writer);
        PointCodec.writePoint(ext.getTransform(), writer);
        writer.writeInt32(ext.getDashArray().length);
        IntCodec.writeInts(ext.getDashArray(), writer);

        // Each cast expects the shading type that readImage would build for this rotation bit, so
        // shading and rotation must be kept consistent when either one changes.
        if ((ext.getRotation() & 1) == 1) {
            EmbeddedStreamCodec.write(TypeHelper.cast(ext.getShading(), ResourceReference.class), writer);
        } else {
            RecordArrayCodec.write(TypeHelper.cast(ext.getShading(), AnnotationArrayObject.class), writer);
        }
        
        if (ImageAttributesCodec.hasExtendedFlags(ext.getRotation())) {
            ImageAttributesCodec.writeImageAttributes(ext.getClipPath(), ext.getRotation(), writer);
        }
    }
}
