package com.belvovio.editor.internal.c.a.pd;

import java.awt.image.BufferedImage;

/**
 * This interface represents a contract for the classes which can convert Bitmaps in the Index format.
 */
public interface IIndexBitmapConverter {
    /**
     * A function for getting an image in the 1 bit per pixel format
     *
     * @param sourceImage The source image for convertation.
     */
    BufferedImage get1BppImage(BufferedImage sourceImage);

    /**
     * A function for getting an image in the 4 bit per pixel format
     *
     * @param sourceImage The source image for convertation.
     */
    BufferedImage get4BppImage(BufferedImage sourceImage);

    /**
     * A function for getting an image in the 8 bit per pixel format
     *
     * @param sourceImage The source image for convertation.
     */
    BufferedImage get8BppImage(BufferedImage sourceImage);
}
