package com.belvovio.editor.internal.c.a.e.internal.tiff;

import com.belvovio.editor.internal.c.a.e.internal.png.TiffDirectory;

/**
 * Base of the TIFF strip decoders and encoders: the image directory and the size of the image
 * area they work on (TiffReader passes the image width and height).
 */
public abstract class TiffDecoderBase {
    private final TiffDirectory directory;
    private final int width;
    private final int height;

    protected TiffDecoderBase(TiffDirectory dataOptions, int tileWidth, int tileHeight) {
        this.directory = dataOptions;
        this.width = tileWidth;
        this.height = tileHeight;
    }

    public TiffDirectory getDirectory() {
        return this.directory;
    }

    public TiffDirectory getPageInfo() {
        return this.directory;
    }

    public TiffDirectory getCompressionSettings() {
        return this.directory;
    }

    public int getCompression() {
        return this.directory.getCompression();
    }

    public int getRowsPerStrip() {
        return (int) this.directory.getRowsPerStrip();
    }

    public int getImageWidth() {
        return this.width;
    }

    public int getImageHeight() {
        return this.height;
    }

    public int getWidth() {
        return this.width;
    }

    public int getTileWidth() {
        return this.width;
    }

    public int getColumns() {
        return this.width;
    }

    public int getRows() {
        return this.height;
    }

    public int getTotalRows() {
        return this.height;
    }
}
