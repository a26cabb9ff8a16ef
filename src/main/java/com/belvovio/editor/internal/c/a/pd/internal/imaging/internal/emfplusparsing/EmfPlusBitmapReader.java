package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.TextureImageData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;

/**
 * Reads the rest of an EMF+ texture brush: the image transform (present when brush flag 0x2 is
 * set), then the image object.
 */
class EmfPlusBitmapReader {
    /**
     * The brush data flags.
     */
    private final int flags;

    /**
     * Size in bytes of what is left of the brush.
     */
    private final int size;

    public EmfPlusBitmapReader(int flags, int size) {
        this.flags = flags;
        this.size = size;
    }

    /**
     * Reads the transform and the image.
     *
     * @param reader The binary reader.
     * @return The texture image data.
     */
    public final TextureImageData read(BinaryReader2 reader) {
        TextureImageData data = new TextureImageData();
        int localSize = this.size;
        if ((this.flags & 0x2) != 0) {
            data.setTransform(EmfPlusTransformReader.read(reader));
            // six floats
            localSize -= 24;
        }
        data.setImageHolder(new ImageDataReader(null, localSize, localSize).readImageData(reader));
        return data;
    }
}
