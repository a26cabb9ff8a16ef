package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;

/**
 * Holds image bounds, mode and flags. Subclasses define how the header is read.
 */
public abstract class ImageHeader implements Cloneable {
    /// <summary>
    /// Gets the header size.
    /// </summary>
    private final int dataSize;
    /// <summary>
    /// Gets the top boundary.
    /// </summary>
    private int top;
    /// <summary>
    /// Gets the left boundary.
    /// </summary>
    private int left;
    /// <summary>
    /// Gets the bottom boundary.
    /// </summary>
    private int bottom;
    /// <summary>
    /// Gets the right boundary.
    /// </summary>
    private int right;
    /// <summary>
    /// Gets the color mode.
    /// </summary>
    private byte mode;
    /// <summary>
    /// Gets the image flags.
    /// </summary>
    private byte flags;
    /// <summary>
    /// Gets the version specific data.
    /// </summary>
    private byte[] data;

    /// <summary>
    /// Initializes a new instance of the <see cref="ImageHeader"/> class.
    /// </summary>
    protected ImageHeader(int dataSize) {
        // Only header data sizes 0, 20 and 36 are accepted.
        if ((dataSize != 0) && (dataSize != 20) && (dataSize != 36)) {
            throw new ArgumentOutOfRangeException("dataSize");
        }
        this.dataSize = dataSize;
    }

    /**
     * Gets the header size.
     */
    public int getDataSize() {
        return dataSize;
    }

    /**
     * Gets the top boundary.
     */
    public int getTop() {
        return top;
    }

    public void setTop(int value) {
        this.top = value;
    }

    /**
     * Gets the left boundary.
     */
    public int getLeft() {
        return left;
    }

    public void setLeft(int value) {
        this.left = value;
    }

    /**
     * Gets the bottom boundary.
     */
    public int getBottom() {
        return bottom;
    }

    public void setBottom(int value) {
        this.bottom = value;
    }

    /**
     * Gets the right boundary.
     */
    public int getRight() {
        return right;
    }

    public void setRight(int value) {
        this.right = value;
    }

    /**
     * Gets the color mode.
     */
    public byte getMode() {
        return mode;
    }

    public void setMode(byte value) {
        this.mode = value;
    }

    /**
     * Gets the image flags.
     */
    public byte getFlags() {
        return flags;
    }

    public void setFlags(byte value) {
        this.flags = value;
    }

    /**
     * Gets the version specific data.
     */
    public byte[] getData() {
        return data;
    }

    public void setData(byte[] value) {
        this.data = value;
    }

    /// <summary>
    /// Writes this instance to the specified stream.
    /// </summary>
    public abstract void write(StreamContainer2 container);

    /// <summary>
    /// Converts this to a rectangle representation.
    /// </summary>
    /// <returns>A rectangular area.</returns>
    public final Rectangle2 toRectangle() {
        // Width and height come out negative when right is less than left or bottom is less than
        // top.
        return new Rectangle2(left, top, right - left, bottom - top);
    }

    /// <summary>
    /// Sets the bounds of the image.
    /// </summary>
    public final void setBounds(Rectangle2 value) {
        left = value.getLeft();
        top = value.getTop();
        right = value.getRight();
        bottom = value.getBottom();
    }

    /// <summary>
    /// Gets the padded width.
    /// </summary>
    public final int getPaddedWidth() {
        // The absolute value keeps the width non-negative even when the edges are reversed.
        return ExtendedMath.abs(right - left);
    }

    /// <summary>
    /// Gets the padded height.
    /// </summary>
    public final int getPaddedHeight() {
        return ExtendedMath.abs(bottom - top);
    }

    /**
     * Returns null for null.
     */
    public static ImageHeader copyOf(ImageHeader source) {
        return source == null ? null : source.deepCopy();
    }

    public ImageHeader deepCopy() {
        // The clone is shallow, so the data array is copied separately. Data must be set before
        // copying.
        ImageHeader clone = (ImageHeader) cloneInternal();
        clone.data = data.clone();
        return clone;
    }

    void writeTo(StreamContainer2 container) {
        // This order is the written layout: size, top, left, bottom, right, then the mode and flag
        // bytes. Data is not written here.
        container.write(ByteConverter2.toBytes(dataSize));
        container.write(ByteConverter2.toBytes(top));
        container.write(ByteConverter2.toBytes(left));
        container.write(ByteConverter2.toBytes(bottom));
        container.write(ByteConverter2.toBytes(right));
        container.writeByte(mode);
        container.writeByte(flags);
    }

    protected Object cloneInternal() {
        try {
            // The class is Cloneable, so the checked exception cannot occur here.
            return this.clone();
        } catch (CloneNotSupportedException e) {
            //never happens
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

}
