/*
 * Holds descriptive values for one image as plain mutable properties: three ints for size and bit
 * depth, a title string, and object references for palette, pixel and alpha sources, gamma,
 * metadata and transform. Each getter returns the field exactly as stored and each setter
 * overwrites it without checks, so callers fill an instance field by field and read it back.
 */
package com.belvovio.editor.internal.imaging.internal.tiff3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4.FrameInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4.JfifHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4.JpegRegionDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.sources.StreamSource2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.exif.TiffDirectory;

/**
 * No constructor is declared, so a new instance starts with width, height and bit depth at 0 and
 * every reference field null until its setter is called.
 */
public class PngImageInfo {
    private int width;
    private int height;
    private int bitDepth;
    private JpegRegionDecoder palette;
    /**
     * Pixel data and alpha data are two separate stream sources, and either one can be left null
     * while the other is set.
     */
    private StreamSource2 imageData;
    private StreamSource2 alphaData;
    private JfifHeader gamma;
    private TiffDirectory metadata;
    private String title;
    private FrameInfo transform;

    public int getWidth() {
        return width;
    }

    /**
     * Any int is accepted, including zero or negative values, and nothing ties width to height or
     * bit depth.
     */
    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getBitDepth() {
        return bitDepth;
    }

    public void setBitDepth(int bitDepth) {
        this.bitDepth = bitDepth;
    }

    public JpegRegionDecoder getPalette() {
        return palette;
    }

    public void setPalette(JpegRegionDecoder palette) {
        this.palette = palette;
    }

    public StreamSource2 getImageData() {
        return imageData;
    }

    public void setImageData(StreamSource2 imageData) {
        this.imageData = imageData;
    }

    public StreamSource2 getAlphaData() {
        return alphaData;
    }

    public void setAlphaData(StreamSource2 alphaData) {
        this.alphaData = alphaData;
    }

    public JfifHeader getGamma() {
        return gamma;
    }

    public void setGamma(JfifHeader gamma) {
        this.gamma = gamma;
    }

    public TiffDirectory getMetadata() {
        return metadata;
    }

    public void setMetadata(TiffDirectory metadata) {
        this.metadata = metadata;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public FrameInfo getTransform() {
        return transform;
    }

    public void setTransform(FrameInfo transform) {
        this.transform = transform;
    }
}
