package com.belvovio.editor.internal.c.a.i.internal.imaging3;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;

/**
 * Represents a mask which differs from real layer.
 */
public final class RealLayerMask extends MaskBase {
    /**
     * A second set of bounds, colour, flags and data, kept beside the inherited ones and written
     * after them.
     */
    private int realTop;
    private int realLeft;
    private int realBottom;
    private int realRight;
    private byte realDefaultColor;
    private byte realFlags;
    private byte[] realMaskData;

    /**
     * Initializes a new instance of the {@link RealLayerMask} class.
     */
    public RealLayerMask() {
        // 36 = 16 bytes of bounds + colour + flags + real flags + real colour + 16 bytes of real
        // bounds, at 4 bytes per int.
        super(36);
    }

    /**
     * Gets real mask data.
     */
    public final byte[] getRealMaskData() {
        return this.realMaskData;
    }

    public final void setRealMaskData(byte[] value) {
        this.realMaskData = value;
    }

    /**
     * Gets the real mask default color.
     */
    public byte getRealDefaultColor() {
        return realDefaultColor;
    }

    public void setRealDefaultColor(byte realDefaultColor) {
        this.realDefaultColor = realDefaultColor;
    }

    /**
     * Gets the real mask flags.
     */
    public byte getRealFlags() {
        return realFlags;
    }

    public void setRealFlags(byte realFlags) {
        this.realFlags = realFlags;
    }

    /**
     * Gets the the real mask rectangle top position;
     */
    public int getRealTop() {
        return realTop;
    }

    public void setRealTop(int realTop) {
        this.realTop = realTop;
    }

    /**
     * Gets the the real mask rectangle left position;
     */
    public int getRealLeft() {
        return realLeft;
    }

    public void setRealLeft(int realLeft) {
        this.realLeft = realLeft;
    }

    /**
     * Gets the the real mask rectangle bottom position;
     */
    public int getRealBottom() {
        return realBottom;
    }

    public void setRealBottom(int realBottom) {
        this.realBottom = realBottom;
    }

    /**
     * Gets the the real mask rectangle right position;
     */
    public int getRealRight() {
        return realRight;
    }

    public void setRealRight(int realRight) {
        this.realRight = realRight;
    }

    /**
     * Gets the bounding rectangle of the real mask.
     */
    public final Rectangle getRealBounds() {
        // Same raw-difference rule as getBounds: there is no clamping, so width or height can be
        // negative.
        return new Rectangle(realLeft, realTop, realRight - realLeft, realBottom - realTop);
    }

    /**
     * Stores edges: left 10 with width 5 becomes realRight 15.
     */
    public final void setRealBounds(Rectangle value) {
        this.realLeft = value.getLeft();
        this.realTop = value.getTop();
        this.realRight = value.getRight();
        this.realBottom = value.getBottom();
    }

    @Override
    public void write(StreamContainer streamContainer) {
        this.writeBase(streamContainer);

        // The real fields go flags before colour, the reverse of writeBase; keep this order when
        // reading them back. The real bounds follow in top, left, bottom, right order, as in the
        // base.
        streamContainer.writeByte(this.realFlags);
        streamContainer.writeByte(this.realDefaultColor);

        streamContainer.write(ByteConverter2.toBytes(this.realTop));
        streamContainer.write(ByteConverter2.toBytes(this.realLeft));
        streamContainer.write(ByteConverter2.toBytes(this.realBottom));
        streamContainer.write(ByteConverter2.toBytes(this.realRight));
    }

    @Override
    public MaskBase duplicate() {
        // The base copies maskData only. realMaskData needs its own copy so the duplicate does not
        // share it.
        RealLayerMask result = (RealLayerMask) super.duplicate();
        result.realMaskData = this.getRealMaskData().clone();
        return result;
    }
}
