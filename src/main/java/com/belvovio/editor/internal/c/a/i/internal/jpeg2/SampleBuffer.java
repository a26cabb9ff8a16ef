package com.belvovio.editor.internal.c.a.i.internal.jpeg2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;

/**
 * This holds a count and two arrays; copies share the arrays rather than duplicating them.
 */
public class SampleBuffer extends CloneableBase {
    private int count;

    /// <summary>
    /// Gets or sets the count.
    /// </summary>
    public int getCount() {
        return this.count;
    }

    public void setCount(int value) {
        this.count = value;
    }

    private byte[] bytes;

    /// <summary>
    /// Gets or sets the bytes.
    /// </summary>
    public byte[] getBytes() {
        return this.bytes;
    }

    public void setBytes(byte[] value) {
        this.bytes = value;
    }

    private short[] shorts;

    /// <summary>
    /// Gets or sets the shorts.
    /// </summary>
    public short[] getShorts() {
        return this.shorts;
    }

    public void setShorts(short[] value) {
        this.shorts = value;
    }

    /// <summary>
    /// Copies this instance into the target.
    /// </summary>
    /// <param name="target">The target.</param>
    public void copyInto(SampleBuffer target) {
        // Array references are copied, so the target and this instance share the same arrays
        // afterwards.
        target.count = this.count;
        target.bytes = this.bytes;
        target.shorts = this.shorts;
    }

    /// <summary>
    /// Duplicates this instance.
    /// </summary>
    public SampleBuffer duplicate() {
        SampleBuffer res = new SampleBuffer();
        this.copyInto(res);
        return res;
    }

    private boolean isEqualTo(SampleBuffer value) {
        return value.count == this.count && ReferenceHelper.areEqual(value.bytes, this.bytes) && ReferenceHelper.areEqual(value.shorts, this.shorts);
    }

    /// <summary>
    /// The equality operator.
    /// </summary>
    /// <param name="other">The other.</param>
    @Override
    public boolean equals(Object other) {
        if (ReferenceHelper.referenceEquals(null, other)) {
            return false;
        }

        if (ReferenceHelper.referenceEquals(this, other)) {
            return true;
        }

        // Instances of any other type are never equal.
        SampleBuffer otherBl = (other instanceof SampleBuffer) ? (SampleBuffer) other : null;
        if (otherBl == null) {
            return false;
        }

        return isEqualTo(otherBl);
    }

    /// <summary>
    /// Gets the hash code.
    /// </summary>
    @Override
    public int hashCode() {
        // Only the count is hashed. This stays consistent with equals, because equal instances
        // always have equal counts.
        return this.count;
    }

    /// <summary>
    /// Compares two <see cref="SampleBuffer" /> instances.
    /// </summary>
    /// <param name="first">First instance.</param>
    /// <param name="second">Second instance.</param>
    public static boolean areEqual(SampleBuffer first, SampleBuffer second) {
        // first must not be null; a null second gives false.
        return first.equals(second);
    }

    @Override
    public Object Clone() {
        return this.duplicate();
    }

    @Override
    public void CloneTo(Object target) {
        // target must be a SampleBuffer, or the cast throws ClassCastException.
        this.copyInto((SampleBuffer) target);
    }

}
