package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

/**
 * Channel Image Item in a PSD file.
 */
public final class ChannelHeader extends ImageHeader {
    /**
     * Bounds are stored as edges. getBounds derives width and height from them, so left 10 and
     * right 30 give width 20.
     */
    private int top2;
    private int left2;
    private int bottom2;
    private int right2;
    private byte depth;
    private byte colorMode;
    private byte[] data;

    /**
     * Initializes a new instance of the {@link ChannelHeader} class.
     */
    public ChannelHeader() {
        super(36);
    }

    /**
     * Gets the user mask data.
     *
     * @return The user mask data.
     */
    public final byte[] getUserMaskData() {
        return this.data;
    }

    /**
     * Sets the user mask data.
     *
     * @param value The user mask data.
     */
    public final void setUserMaskData(byte[] value) {
        this.data = value;
    }

    /**
     * Gets the depth.
     *
     * @return The depth.
     */
    public byte getDepth() {
        return this.depth;
    }

    /**
     * Sets the depth.
     *
     * @param value The depth.
     */
    public void setDepth(byte value) {
        this.depth = value;
    }

    /**
     * Gets the color mode.
     *
     * @return The color mode.
     */
    public byte getColorMode() {
        return this.colorMode;
    }

    /**
     * Sets the color mode.
     *
     * @param value The color mode.
     */
    public void setColorMode(byte value) {
        this.colorMode = value;
    }

    /**
     * Gets the top 2.
     *
     * @return The top 2.
     */
    public int getTop2() {
        return this.top2;
    }

    /**
     * Sets the top 2.
     *
     * @param value The top 2.
     */
    public void setTop2(int value) {
        this.top2 = value;
    }

    /**
     * Gets the Left 2.
     *
     * @return The left 2.
     */
    public int getLeft2() {
        return this.left2;
    }

    /**
     * Sets the left 2.
     *
     * @param value The left 2.
     */
    public void setLeft2(int value) {
        this.left2 = value;
    }

    /**
     * Gets the bitmap bottom coordinate.
     *
     * @return The bitmap bottom coordinate.
     */
    public int getBottom2() {
        return this.bottom2;
    }

    /**
     * Sets the bitmap bottom coordinate.
     *
     * @param value The bitmap bottom coordinate.
     */
    public void setBottom2(int value) {
        this.bottom2 = value;
    }

    /**
     * Gets the bitmap right coordinate.
     *
     * @return The bitmap right coordinate.
     */
    public int getRight2() {
        return this.right2;
    }

    /**
     * Sets the bitmap right coordinate.
     *
     * @param value The bitmap right coordinate.
     */
    public void setRight2(int value) {
        this.right2 = value;
    }

    /**
     * Gets the bitmap bounds rectangle.
     *
     * @return The bitmap bounds rectangle.
     */
    public final Rectangle2 getBounds() {
        return new Rectangle2(left2, top2, right2 - left2, bottom2 - top2);
    }

    /**
     * Sets the bitmap bounds rectangle.
     *
     * @param value The bitmap bounds rectangle.
     */
    public final void setBounds2(Rectangle2 value) {
        // Stores edges, so getBounds returns the rectangle passed here.
        left2 = value.getLeft();
        top2 = value.getTop();
        right2 = value.getRight();
        bottom2 = value.getBottom();
    }

    /**
     * Writes the base header first, then colour mode and depth as single bytes, then the edges in
     * the order top, left, bottom, right. Anything reading this layout must use the same order.
     */
    @Override
    public void write(StreamContainer2 stream) {
        writeTo(stream);
        stream.writeByte(colorMode);
        stream.writeByte(depth);
        stream.write(ByteConverter2.toBytes(top2));
        stream.write(ByteConverter2.toBytes(left2));
        stream.write(ByteConverter2.toBytes(bottom2));
        stream.write(ByteConverter2.toBytes(right2));
    }

    @Override
    public ImageHeader deepCopy() {
        // data is cloned so the copy does not share the pixel array. data must be set first,
        // because a null array throws NullPointerException here.
        ChannelHeader c = (ChannelHeader) super.deepCopy();
        c.data = (byte[]) this.getUserMaskData().clone();
        return c;
    }
}
