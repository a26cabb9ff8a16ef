/*
 * Adds three shorts, an int, a ShortRectangle, a String and two arrays to the RecordBase offset,
 * size and position. The arrays and the ShortRectangle are kept by reference, not copied, and
 * start null after construction.
 */
package com.belvovio.editor.internal.c.a.s.internal.records5;

import com.belvovio.editor.internal.bmp2.ShortRectangle;

public class ImageRecord extends RecordBase {
    private short colorType;
    private short bitDepth;
    private short channels;
    /**
     * Stored as a plain int; nothing checks it against the length of pixels.
     */
    private int dataOffset;
    private ShortRectangle palette;
    private String name;
    private byte[] pixels;
    /**
     * Nothing ties the length of indices to pixels or to any other field; both arrays may be null.
     */
    private short[] indices;

    public ImageRecord(RecordBase value) {
        super(value);
    }

    public final short getColorType() {
        return colorType;
    }

    public final void setColorType(short value) {
        colorType = value;
    }

    public final short getBitDepth() {
        return bitDepth;
    }

    public final void setBitDepth(short value) {
        bitDepth = value;
    }

    public final short getChannels() {
        return channels;
    }

    public final void setChannels(short value) {
        channels = value;
    }

    public final int getDataOffset() {
        return dataOffset;
    }

    public final void setDataOffset(int value) {
        dataOffset = value;
    }

    public final ShortRectangle getPalette() {
        return palette;
    }

    public final void setPalette(ShortRectangle value) {
        palette = value;
    }

    public final void setName(String value) {
        name = value;
    }

    public final byte[] getPixels() {
        return pixels;
    }

    public final void setPixels(byte[] value) {
        pixels = value;
    }

    public final short[] getIndices() {
        return indices;
    }

    public final void setIndices(short[] value) {
        indices = value;
    }
}
