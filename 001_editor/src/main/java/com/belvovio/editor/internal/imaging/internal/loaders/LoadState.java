package com.belvovio.editor.internal.imaging.internal.loaders;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.RawDataImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections.IntSet;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.HashDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.streams3.StreamHolder;
import com.belvovio.editor.internal.c.a.pd.internal.exif.TiffPage;
import com.belvovio.editor.internal.imaging.jpeg.JfifHeader;
import com.belvovio.editor.internal.c.a.pd.internal.xmp2.XmpPacket;

/**
 * Mutable holder for values gathered while loading. Setters do no checks, and every field stays 0
 * or null until it is set.
 */
public class LoadState {

    // / <summary>
    // / Gets or sets the width of the image.
    // / </summary>
    private int imageWidth;

    /**
     * Width, height and bits per pixel are stored as given, so zero or negative values are not
     * rejected.
     */
    public final int getImageWidth() {
        return imageWidth;
    }

    public final void setImageWidth(int value) {
        imageWidth = value;
    }

    // / <summary>
    // / Gets or sets the height of the image.
    // / </summary>
    private int imageHeight;

    public final int getImageHeight() {
        return imageHeight;
    }

    public final void setImageHeight(int value) {
        imageHeight = value;
    }

    // / <summary>
    // / Gets or sets the bits per pixel.
    // / </summary>
    private int bitsPerPixel;

    public final int getBitsPerPixel() {
        return bitsPerPixel;
    }

    public final void setBitsPerPixel(int value) {
        bitsPerPixel = value;
    }

    // / <summary>
    // / Gets or sets the color space.
    // / </summary>
    private RawDataImage colorSpace;

    public final RawDataImage getColorSpace() {
        return colorSpace;
    }

    public final void setColorSpace(RawDataImage value) {
        colorSpace = value;
    }

    // / <summary>
    // / Gets or sets the primary map.
    // / </summary>
    private StreamHolder primaryMap;

    public final StreamHolder getPrimaryMap() {
        return primaryMap;
    }

    public final void setPrimaryMap(StreamHolder value) {
        primaryMap = value;
    }

    // / <summary>
    // / Gets or sets the secondary map.
    // / </summary>
    private StreamHolder secondaryMap;

    public final StreamHolder getSecondaryMap() {
        return secondaryMap;
    }

    public final void setSecondaryMap(StreamHolder value) {
        secondaryMap = value;
    }

    // / <summary>
    // / Gets or sets the frame header info
    // / </summary>
    private JfifHeader frameHeader;

    public final JfifHeader getFrameHeaderInfo() {
        return frameHeader;
    }

    public final void setFrameHeaderInfo(JfifHeader value) {
        frameHeader = value;
    }

    // / <summary>
    // / Gets or sets the encoder state.
    // / </summary>
    private TiffPage encoderState;

    public final TiffPage getEncoderState() {
        return encoderState;
    }

    public final void setEncoderState(TiffPage value) {
        encoderState = value;
    }

    // / <summary>
    // / Gets or sets the metadata.
    // / </summary>
    private XmpPacket metadata;

    public final XmpPacket getMetadata() {
        return metadata;
    }

    public final void setMetadata(XmpPacket value) {
        metadata = value;
    }

    // / <summary>
    // / Gets or sets the signature.
    // / </summary>
    private String signature;

    /**
     * The signature may be null if it was never set.
     */
    public final String getSignature() {
        return signature;
    }

    public final void setSignature(String value) {
        signature = value;
    }

    // / <summary>
    // / Gets or sets the raw data.
    // / </summary>
    private byte[] rawData;

    /**
     * Returns the stored array itself, so the caller's changes are visible here.
     */
    public final byte[] getRawData() {
        return rawData;
    }

    /**
     * Keeps the caller's array as given, so later changes to it show through this state.
     */
    public final void setRawData(byte[] value) {
        rawData = value;
    }

    // / <summary>
    // / Gets or sets the frames.
    // / </summary>
    private HashDictionary<IntSet> frames;

    /**
     * Returns the stored encoder, which is null until setFrames is called.
     */
    public HashDictionary<IntSet> getFrames() {
        return frames;
    }

    public void setFrames(HashDictionary<IntSet> value) {
        frames = value;
    }
}
