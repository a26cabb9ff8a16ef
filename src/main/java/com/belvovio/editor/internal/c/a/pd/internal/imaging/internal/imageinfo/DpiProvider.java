package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageinfo;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

/**
 * Reads the pixel size of an image from its header through the javax.imageio readers, without
 * decoding the pixels (so it also answers for data whose pixels cannot be decoded).
 */
public final class DpiProvider {
    private DpiProvider() {
    }

    /**
     * Stores the width and height in pixels of the first image in width[0] and height[0]. Throws
     * IOException when no reader recognises the data or its header cannot be read.
     */
    public static void readImageSize(InputStream stream, float[] width, float[] height) throws IOException {
        ImageInputStream input = ImageIO.createImageInputStream(stream);
        if (input == null) {
            throw new IOException("The image data cannot be read.");
        }

        try {
            Iterator<ImageReader> readers = ImageIO.getImageReaders(input);
            if (!readers.hasNext()) {
                throw new IOException("Unsupported image format.");
            }

            ImageReader reader = readers.next();
            try {
                reader.setInput(input, true, true);
                width[0] = reader.getWidth(0);
                height[0] = reader.getHeight(0);
            } finally {
                reader.dispose();
            }
        } finally {
            input.close();
        }
    }
}
