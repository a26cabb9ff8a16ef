package com.belvovio.editor.internal.c.a.i.imageoptions;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;

/**
 * Defines WebP format/options for rendering and raster image load/save.
 */
public class WebPOptions extends ImageOptionsBase {

    /**
     * Until set, lossless is false, quality, loop count, background and compression method are 0,
     * and metadata is null.
     */
    private boolean lossless;
    private float quality;
    private int animLoopCount;
    private long animBackgroundColor;
    private int compressionMethod;
    private byte[] metadata;

    /**
     * Gets True if the output image should be compressed using lossless WebP algorithm
     */
    public boolean getLossless() {
        return this.lossless;
    }

    /**
     * Sets True if the output image should be compressed using lossless WebP algorithm
     */
    public void setLossless(boolean value) {
        this.lossless = value;
    }

    /**
     * Gets Quality of compression for lossy WebP algorithm
     */
    public float getQuality() {
        return this.quality;
    }

    /**
     * Sets Quality of compression for lossy WebP algorithm
     */
    public void setQuality(float value) {
        this.quality = value;
    }

    /**
     * Gets Animation looping count
     */
    public int getAnimLoopCount() {
        return this.animLoopCount;
    }

    /**
     * Sets Animation looping count
     */
    public void setAnimLoopCount(int value) {
        this.animLoopCount = value;
    }

    /**
     * Gets Animation background color
     */
    public long getAnimBackgroundColor() {
        return this.animBackgroundColor;
    }

    /**
     * Sets Animation background color, kept as an unsigned 32-bit value
     */
    public void setAnimBackgroundColor(long value) {
        // Only the low 32 bits are kept. Example: -1 is stored as 0xFFFFFFFF (4294967295), and
        // 0x1FF000000 is stored as 0xFF000000.
        this.animBackgroundColor = value & 0xffffffffL;
    }

    /**
     * Compression method
     */
    public final int getCompressionMethod() {
        return this.compressionMethod;
    }

    /**
     * Compression method
     */
    public final void setCompressionMethod(int value) {
        this.compressionMethod = value;
    }

    /**
     * Metadata chunk for WebP image
     */
    public final byte[] getMetadata() {
        // Returns the stored array itself, so changes the caller makes to its bytes change these
        // options.
        return this.metadata;
    }

    /**
     * Metadata chunk for WebP image
     */
    public final void setMetadata(byte[] value) {
        this.metadata = value;
    }

    public WebPOptions() {
    }

    /**
     * The metadata array is shared with the source options, not copied, so both instances see the
     * same bytes.
     */
    protected WebPOptions(WebPOptions options) {
        super(options);
        this.animBackgroundColor = options.animBackgroundColor;
        this.animLoopCount = options.animLoopCount;
        this.lossless = options.lossless;
        this.quality = options.quality;
        this.metadata = options.metadata;
        this.compressionMethod = options.compressionMethod;
    }

    /**
     * Clones through the copy constructor; a subclass that does not override this gets a plain
     * WebPOptions as its clone.
     */
    @Override
    protected Object memberwiseClone() {
        return new WebPOptions(this);
    }
}
