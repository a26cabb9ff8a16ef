package com.belvovio.editor.internal.c.a.pd.internal.tiff3;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageOptionsBase2;

/**
 * BMP create and export options: bits per pixel and the BMP compression code (0 = RGB). Palette
 * and resolution come from ImageOptionsBase2; 8 bits per pixel or fewer need a palette.
 */
public class BmpOptions extends ImageOptionsBase2 {
    /**
     * Defaults are 24 bits per pixel (no palette needed) and RGB, that is no compression.
     */
    private int bitsPerPixel = 24;
    private long compression;

    public BmpOptions() {
    }

    public BmpOptions(BmpOptions options) {
        super(options);
        bitsPerPixel = options.bitsPerPixel;
        compression = options.compression;
        xmpData = options.xmpData;
    }

    public int getBitsPerPixel() {
        return bitsPerPixel;
    }

    public void setBitsPerPixel(int value) {
        bitsPerPixel = value;
    }

    public long getCompression() {
        return compression;
    }

    public void setCompression(long value) {
        compression = value;
    }

    @Override
    protected Object memberwiseClone() {
        return new BmpOptions(this);
    }
}
