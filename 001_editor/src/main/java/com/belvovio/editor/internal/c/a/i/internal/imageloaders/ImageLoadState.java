/*
 * Holds the intermediate results of loading one image as plain mutable properties: size, bit
 * depth, a JPEG raster loader, a main and a fallback stream source, JFIF, EXIF and XMP metadata, a
 * name, header bytes, and a frame list with its own count and an enabled flag. Each getter returns
 * its field and each setter overwrites it without validation. A loader can therefore fill the
 * fields in whatever order it reads them. Any field it never sets stays null, zero or false.
 */
package com.belvovio.editor.internal.c.a.i.internal.imageloaders;

import com.belvovio.editor.internal.c.a.i.exif.JpegExifData;
import com.belvovio.editor.internal.bundled.graphics.imaging.fileformats.jpeg.JFIFData;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.JpegRasterLoader;
import com.belvovio.editor.internal.c.a.i.internal.graphics2.IntList;
import com.belvovio.editor.internal.c.a.i.sources.StreamSource;
import com.belvovio.editor.internal.c.a.i.xmp.XmpPacketWrapper;

public class ImageLoadState {
    private int width;
    private int height;
    private int bitsPerPixel;
    private JpegRasterLoader imageData;
    private StreamSource mainSource;
    /**
     * The second source is kept beside mainSource, but nothing in this class chooses between them,
     * so the caller decides when the fallback is read.
     */
    private StreamSource fallbackSource;
    private JFIFData jfifData;
    private JpegExifData exifData;
    private XmpPacketWrapper xmpPacket;
    private String name;
    private byte[] headerBytes;

    public final int getWidth() {
        return this.width;
    }

    public final void setWidth(final int value) {
        this.width = value;
    }

    public final int getHeight() {
        return this.height;
    }

    public final void setHeight(final int value) {
        this.height = value;
    }

    public final int getBitsPerPixel() {
        return this.bitsPerPixel;
    }

    public final void setBitsPerPixel(final int value) {
        this.bitsPerPixel = value;
    }

    public final JpegRasterLoader getImageData() {
        return this.imageData;
    }

    public final void setImageData(final JpegRasterLoader value) {
        this.imageData = value;
    }

    public final StreamSource getMainSource() {
        return this.mainSource;
    }

    public final void setMainSource(final StreamSource value) {
        this.mainSource = value;
    }

    public final StreamSource getFallbackSource() {
        return this.fallbackSource;
    }

    public final void setFallbackSource(final StreamSource value) {
        this.fallbackSource = value;
    }

    public final JFIFData getJfifData() {
        return this.jfifData;
    }

    public final void setJfifData(final JFIFData value) {
        this.jfifData = value;
    }

    public final JpegExifData getExifData() {
        return this.exifData;
    }

    public final void setExifData(final JpegExifData value) {
        this.exifData = value;
    }

    public final XmpPacketWrapper getXmpPacket() {
        return this.xmpPacket;
    }

    public final void setXmpPacket(final XmpPacketWrapper value) {
        this.xmpPacket = value;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(final String value) {
        this.name = value;
    }

    public final byte[] getHeaderBytes() {
        return this.headerBytes;
    }

    /**
     * The caller's array is stored itself, not a copy, so later writes to that array show through
     * getHeaderBytes.
     */
    public final void setHeaderBytes(final byte[] value) {
        this.headerBytes = value;
    }

    /**
     * Unlike the other accessors, the frame accessors are not final, so a subclass may override
     * them.
     */
    public GenericList<IntList> getFrames() {
        return this.frames;
    }

    public void setFrames(final GenericList<IntList> value) {
        this.frames = value;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final void setEnabled(final boolean value) {
        this.enabled = value;
    }

    /**
     * frameCount is a separate field, not derived from frames, so code that replaces the list must
     * also update the count to keep the two in agreement.
     */
    public final int getFrameCount() {
        return this.frameCount;
    }

    public final void setFrameCount(final int value) {
        this.frameCount = value;
    }

    private GenericList<IntList> frames;

    private boolean enabled;

    private int frameCount;
}
