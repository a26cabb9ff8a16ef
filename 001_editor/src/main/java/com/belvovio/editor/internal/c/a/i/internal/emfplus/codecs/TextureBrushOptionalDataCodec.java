/*
 * Handles a texture brush's optional transform matrix and image object. The flags passed in decide
 * whether a matrix is present, and the image is whatever fills the rest of the given length.
 */
package com.belvovio.editor.internal.c.a.i.internal.emfplus.codecs;

import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusTextureBrushOptionalData;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.internal.context.Counter2;

public final class TextureBrushOptionalDataCodec {

    public static EmfPlusTextureBrushOptionalData readTextureBrushOptionalData(int brushDataFlags, int length, BinaryReader2 reader) {
        long startPos = reader.getBaseStream().getPosition();
        EmfPlusTextureBrushOptionalData optionalData = new EmfPlusTextureBrushOptionalData();
        if ((brushDataFlags & 0x0002) > 0) {
            optionalData.setTransformMatrix(MatrixCodec.readMatrix(reader));
        }

        // The image size is what remains after the matrix. Only more than 24 bytes are read as an
        // image, through ImageCodec2 with no bitmap or state, so 40 remaining bytes are read while
        // 24 are not.
        int imageObjectSize = length - (int) (reader.getBaseStream().getPosition() - startPos);
        if (imageObjectSize > 24) {
            optionalData.setImageObject(ImageCodec2.read(null, imageObjectSize, imageObjectSize, reader, null));
        }

        return optionalData;
    }

    public static void writeTextureBrushOptionalData(EmfPlusTextureBrushOptionalData optionalData, int brushDataFlags, BinaryWriter writer, Counter2 objectCache) {
        if ((brushDataFlags & 0x0002) > 0) {
            MatrixCodec.writeMatrix(optionalData.getTransformMatrix(), writer);
        }

        // On write, the image is written whenever it is present, regardless of the flags.
        if (optionalData.getImageObject() != null) {
            ImageCodec2.write(optionalData.getImageObject(), writer, objectCache);
        }
    }

    private TextureBrushOptionalDataCodec() {
    }
}
