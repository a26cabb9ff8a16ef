package com.belvovio.editor.internal.c.a.i.internal.bufferedimage;

import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.WritableRaster;

/**
 * An image over an interleaved 8-bit raster whose bands are stored in B, G, R, A order (see
 * BufferedImageFactory2.createBgra8888Image); the class marks that layout.
 */
public class BgraBufferedImage extends BufferedImage {

    public BgraBufferedImage(ColorModel cm, WritableRaster raster) {
        super(cm, raster, cm.isAlphaPremultiplied(), null);
    }
}
