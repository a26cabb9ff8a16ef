package com.belvovio.editor.internal.c.a.i.internal.imaging3;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;

/**
 * Represents a base class for all mask types.
 */
public abstract class MaskBase implements Cloneable {
    /**
     * Fixed at construction. writeBase emits it first, so a reader knows how many bytes of mask
     * fields follow.
     */
    private final int dataSize;

    private int top;
    private int left;
    private int bottom;
    private int right;
    private byte defaultColor;
    private byte flags;
    private byte[] maskData;

    /**
     * Initializes a new instance of the {@link MaskBase} class.
     *
     * @param dataSize The size of the data information. Can be 0, 20 or 36.
     */
    protected MaskBase(int dataSize) {
        // Only three sizes are accepted: 0, SimpleLayerMask's 20 and RealLayerMask's 36. Any other
        // value throws before the field is set.
        switch (dataSize) {
            case 0:
            case 20:
            case 36:
                break;
            default:
                throw new ArgumentOutOfRangeException("dataSize");
        }

        this.dataSize = dataSize;
    }

    /**
     * Gets the size of various data information. Can be 0, 20 or 36.
     */
    public int getDataSize() {
        return this.dataSize;
    }

    /**
     * Gets the the mask rectangle top position;
     */
    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    /**
     * Gets the the mask rectangle left position;
     */
    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    /**
     * Gets the the mask rectangle bottom position;
     */
    public int getBottom() {
        return bottom;
    }

    public void setBottom(int bottom) {
        this.bottom = bottom;
    }

    /**
     * Gets the the mask rectangle right position;
     */
    public int getRight() {
        return right;
    }

    public void setRight(int right) {
        this.right = right;
    }

    /**
     * Gets the mask default color.
     */
    public byte getDefaultColor() {
        return defaultColor;
    }

    public void setDefaultColor(byte defaultColor) {
        this.defaultColor = defaultColor;
    }

    /**
     * Gets the mask flags.
     */
    public byte getFlags() {
        return flags;
    }

    public void setFlags(byte flags) {
        this.flags = flags;
    }

    /**
     * Gets the mask chart.
     */
    public byte[] getMaskData() {
        return maskData;
    }

    public void setMaskData(byte[] maskData) {
        this.maskData = maskData;
    }

    /**
     * Gets the bounding rectangle of the mask.
     */
    public final Rectangle getBounds() {
        // Width and height are raw differences and are negative when right < left or bottom < top.
        // getWidth and getHeight pass them through MathUtils.toNonNegative instead.
        return new Rectangle(left, top, right - left, bottom - top);
    }

    /**
     * Stores edges, not size. Left 10 with width 5 becomes right 15, so getBounds gives back the
     * same rectangle.
     */
    public final void setBounds(Rectangle value) {
        this.left = value.getLeft();
        this.top = value.getTop();
        this.right = value.getRight();
        this.bottom = value.getBottom();
    }

    /**
     * Gets the width of the mask data chart.
     */
    public final int getWidth() {
        return MathUtils.toNonNegative(this.right - this.left);
    }

    /**
     * Gets the height of the mask data chart.
     */
    public final int getHeight() {
        return MathUtils.toNonNegative(this.bottom - this.top);
    }

    /**
     * Creates a new instance of {@link MaskBase} that is a deep copy of the specified mask.
     *
     * @param mask A mask which copy is to be created.
     * @return A new instance of {@link MaskBase} that is a deep copy of the specified mask.
     */
    public static MaskBase copyOf(MaskBase mask) {
        // A null mask yields null rather than an exception.
        return mask == null ? null : mask.duplicate();
    }

    /**
     * Constructs a new instance of {@link MaskBase} that is a deep copy of this object.
     *
     * @return A new instance of {@link MaskBase} that is a deep copy of this object.
     */
    public MaskBase duplicate() {
        // clone() is shallow, so the mask bytes are copied separately and the copy never shares
        // the original's array. Subclasses with further arrays copy them on top of this.
        MaskBase result = (MaskBase) this.cloneSafely();
        result.maskData = this.maskData.clone();
        return result;
    }

    /**
     * Writes current object into the specified stream container.
     *
     * @param streamContainer A stream container to write the object into.
     */
    public abstract void write(StreamContainer streamContainer);

    /**
     * Writes base mask properties into specified stream container.
     *
     * @param streamContainer A stream container to write the mask base properties into.
     */
    void writeBase(StreamContainer streamContainer) {
        // This order is the stored layout: size, top, left, bottom, right, default colour, flags.
        // Subclasses append their own fields after it. At 4 bytes per int, the fields after the
        // size take 16 + 1 + 1 = 18 bytes, and the subclass fields bring the total to the declared
        // size.
        streamContainer.write(ByteConverter2.toBytes(this.dataSize));
        streamContainer.write(ByteConverter2.toBytes(this.top));
        streamContainer.write(ByteConverter2.toBytes(this.left));
        streamContainer.write(ByteConverter2.toBytes(this.bottom));
        streamContainer.write(ByteConverter2.toBytes(this.right));
        streamContainer.writeByte(this.defaultColor);
        streamContainer.writeByte(this.flags);
    }

    /**
     * MaskBase implements Cloneable, so the checked exception is not expected. It is rethrown
     * unchecked so callers need no throws clause.
     */
    protected Object cloneSafely() {
        try {
            return this.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
