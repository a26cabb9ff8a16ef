package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageresources;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.resources.PlanarThumbnailResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.resources.ThumbnailResource;

/**
 * The loader for the thumbnail resource, whose raw color planes are stored in BGR order.
 */
public class ThumbnailBgrLoader extends ThumbnailLoader {

    /**
     * Gets the resource identifier, which this parser can process.
     *
     * @return The resource identifier.
     */
    @Override
    public int getResourceId() {
        // This shares the thumbnail header and validation with its parent; only the plane order
        // and the block type differ.
        return 0x409;
    }

    @Override
    protected ThumbnailResource createImage() {
        return new PlanarThumbnailResource();
    }

    @Override
    protected int[] readRawPixels(byte[] data, int count) {
        int[] pixels = new int[count];
        for (int i = 0; i < count; i++) {
            // The whole blue plane comes first, then green, then red. Each plane holds count bytes
            // after the header.
            int b = ((int) data[THUMBNAIL_HEADER_LENGTH + i]) + 256;
            int g = ((int) data[THUMBNAIL_HEADER_LENGTH + i + count]) + 256;
            int r = ((int) data[THUMBNAIL_HEADER_LENGTH + i + count * 2]) + 256;
            // The mask keeps the unsigned byte value, so a stored byte of -1 gives 255. Alpha is
            // always opaque.
            pixels[i] = 0xff000000 | ((r & 0xff) << 16) | ((g & 0xff) << 8) | (b & 0xff);
        }

        return pixels;
    }
}
