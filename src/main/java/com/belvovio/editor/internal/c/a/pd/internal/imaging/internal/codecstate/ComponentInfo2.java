/*
 * Plain data holder for one image component, covering start and end coordinates, pixel and byte
 * counts, stride, bit depth, channel index, samples per pixel, a name, low and high limits, a step
 * size, padding and alignment. Every setter stores its value as given, and every field starts at
 * zero or null. FrameState keeps these objects in its components array.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecstate;

public class ComponentInfo2 {
    private long startX;
    private long startY;
    /**
     * Start and end coordinates are independent fields. Nothing keeps startX at or below endX, and
     * no width is derived from them.
     */
    private long endX;
    private long endY;
    /**
     * pixelCount, byteCount and stride are not computed from the coordinates or the bit depth;
     * whoever fills this object must keep them consistent.
     */
    private long pixelCount;
    private long byteCount;
    private long stride;
    private long bitDepth;
    /**
     * channelIndex and samplesPerPixel are ints, while the other numeric fields are longs.
     */
    private int channelIndex;
    private int samplesPerPixel;
    private String name;
    /**
     * lowLimit, highLimit and stepSize are stored as given; no order between the limits is
     * enforced and a zero step is not rejected.
     */
    private long lowLimit;
    private long highLimit;
    private long stepSize;
    private long padding;
    private long alignment;

    public ComponentInfo2() {
    }

    public long getStartX() {
        return this.startX;
    }

    public void setStartX(long startX) {
        this.startX = startX;
    }

    public long getStartY() {
        return this.startY;
    }

    public void setStartY(long startY) {
        this.startY = startY;
    }

    public long getEndX() {
        return this.endX;
    }

    public void setEndX(long endX) {
        this.endX = endX;
    }

    public long getEndY() {
        return this.endY;
    }

    public void setEndY(long endY) {
        this.endY = endY;
    }

    public long getPixelCount() {
        return this.pixelCount;
    }

    public void setPixelCount(long pixelCount) {
        this.pixelCount = pixelCount;
    }

    public long getByteCount() {
        return this.byteCount;
    }

    public void setByteCount(long byteCount) {
        this.byteCount = byteCount;
    }

    public long getStride() {
        return this.stride;
    }

    public void setStride(long stride) {
        this.stride = stride;
    }

    public long getBitDepth() {
        return this.bitDepth;
    }

    public void setBitDepth(long bitDepth) {
        this.bitDepth = bitDepth;
    }

    public int getChannelIndex() {
        return this.channelIndex;
    }

    public void setChannelIndex(int channelIndex) {
        this.channelIndex = channelIndex;
    }

    public int getSamplesPerPixel() {
        return this.samplesPerPixel;
    }

    public void setSamplesPerPixel(int samplesPerPixel) {
        this.samplesPerPixel = samplesPerPixel;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getLowLimit() {
        return this.lowLimit;
    }

    public void setLowLimit(long lowLimit) {
        this.lowLimit = lowLimit;
    }

    public long getHighLimit() {
        return this.highLimit;
    }

    public void setHighLimit(long highLimit) {
        this.highLimit = highLimit;
    }

    public long getStepSize() {
        return this.stepSize;
    }

    public void setStepSize(long stepSize) {
        this.stepSize = stepSize;
    }

    public long getPadding() {
        return this.padding;
    }

    public void setPadding(long padding) {
        this.padding = padding;
    }

    public long getAlignment() {
        return this.alignment;
    }

    public void setAlignment(long alignment) {
        this.alignment = alignment;
    }
}
