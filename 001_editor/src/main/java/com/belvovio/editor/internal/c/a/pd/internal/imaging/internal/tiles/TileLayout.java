package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiles;

import com.belvovio.editor.internal.c.a.i.PixelDataFormat;
import com.belvovio.editor.internal.c.a.i.PixelFormat;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.BoundedImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.caching.ProcessingCache;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.CodecInfo;

/**
 * Lays a one-bit mask over image pixels. The mask repeats side by side and row under row from the
 * image origin (0,0), so every part of the image gets it; a pixel under a set bit is drawn in the
 * colour that contrasts most with it (black over light, white over dark, fully opaque). A layout
 * built without a mask leaves the pixels as they are.
 */
public class TileLayout {
    private final TileBuffer mask;

    public TileLayout() {
        this(null);
    }

    public TileLayout(TileBuffer mask) {
        this.mask = mask;
    }

    /**
     * Draws over 32-bit ARGB pixels that cover tile row after row.
     */
    public void draw(CodecInfo pixels, Rectangle2 tile, BoundedImage g, ColorPalette3 palette, ProcessingCache opts) {
        if (!this.hasMask()) {
            return;
        }

        int width = tile.getWidth();
        for (int y = 0; y < tile.getHeight(); y++) {
            for (int x = 0; x < width; x++) {
                if (this.isSet(tile.getLeft() + x, tile.getTop() + y)) {
                    int index = (y * width) + x;
                    pixels.setIntAt(index, contrast(pixels.getIntAt(index)));
                }
            }
        }
    }

    /**
     * Draws over 64-bit ARGB pixels (16 bits a channel) that cover tile row after row.
     */
    public void draw(long[] pixels, Rectangle2 tile, BoundedImage g, ColorPalette3 palette, ProcessingCache opts) {
        if (!this.hasMask()) {
            return;
        }

        int width = tile.getWidth();
        for (int y = 0; y < tile.getHeight(); y++) {
            for (int x = 0; x < width; x++) {
                if (this.isSet(tile.getLeft() + x, tile.getTop() + y)) {
                    int index = (y * width) + x;
                    long c = pixels[index];
                    long luma = ((((c >> 32) & 0xFFFF) * 299) + (((c >> 16) & 0xFFFF) * 587) + ((c & 0xFFFF) * 114)) / 1000;
                    pixels[index] = luma >= 0x8000 ? 0xFFFF000000000000L : 0xFFFFFFFFFFFFFFFFL;
                }
            }
        }
    }

    /**
     * Draws over raw data laid out as RawDataProcessor checks it: each row of tile starts at a
     * multiple of the line size and begins with the byte that holds the tile's left pixel; pixels
     * are packed most significant bit first. The colour bits of a marked pixel are inverted and an
     * alpha channel (the last channel of a two- or four-channel grey or RGB format) is set opaque.
     */
    public void draw(byte[] data, RawDataSettings2 settings, Rectangle2 tile, BoundedImage g, ProcessingCache opts, Object tag) {
        if (!this.hasMask()) {
            return;
        }

        PixelDataFormat format = settings.getPixelDataFormat();
        int bpp = format.getBitsPerPixel();
        int[] channels = format.getChannelBits();
        boolean alphaLast = (channels.length == 2 || channels.length == 4)
                && format.getPixelFormat() != PixelFormat.Cmyk && format.getPixelFormat() != PixelFormat.Ycck;
        int startBit = ((tile.getLeft() * bpp) / 8) * 8;
        for (int y = 0; y < tile.getHeight(); y++) {
            int rowBit = y * settings.getLineSize() * 8;
            for (int x = 0; x < tile.getWidth(); x++) {
                if (this.isSet(tile.getLeft() + x, tile.getTop() + y)) {
                    int bit = rowBit + ((tile.getLeft() + x) * bpp) - startBit;
                    for (int k = 0; k < channels.length; k++) {
                        boolean alpha = alphaLast && k == channels.length - 1;
                        for (int b = 0; b < channels[k]; b++, bit++) {
                            int m = 0x80 >> (bit & 7);
                            if (alpha) {
                                data[bit >> 3] |= (byte) m;
                            } else {
                                data[bit >> 3] ^= (byte) m;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Draws over the whole bitmap.
     */
    public void draw(Bitmap2 image, ColorPalette3 palette, ProcessingCache opts) {
        if (!this.hasMask()) {
            return;
        }

        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                if (this.isSet(x, y)) {
                    image.setPixel(x, y, Color2.fromArgb(contrast(image.getPixel(x, y).toArgb())));
                }
            }
        }
    }

    private boolean hasMask() {
        return this.mask != null && this.mask.getData() != null && this.mask.getWidth() > 0 && this.mask.getHeight() > 0;
    }

    private boolean isSet(int x, int y) {
        int w = this.mask.getWidth();
        int index = (Math.floorMod(y, this.mask.getHeight()) * w) + Math.floorMod(x, w);
        return ((this.mask.getData()[index >> 3] >> (index & 7)) & 1) != 0;
    }

    private static int contrast(int argb) {
        int luma = ((((argb >> 16) & 0xFF) * 299) + (((argb >> 8) & 0xFF) * 587) + ((argb & 0xFF) * 114)) / 1000;
        return luma >= 0x80 ? 0xFF000000 : 0xFFFFFFFF;
    }
}
