/*
 * Describes a path record: a point count, short flags, a points array, an extra Array2, a short
 * size and padding bytes. getByteLength derives a byte length from count and flags and adds count
 * again when points exist. It then rounds up to a multiple of four by creating a new padding
 * array, which replaces any padding set earlier.
 */
package com.belvovio.editor.internal.c.a.e.internal.state;

import com.belvovio.editor.internal.dotnet.System.Array2;

public final class PathObject extends GraphicsNode {
    private int count;
    private short flags;
    private Array2 extra;
    private ValueBase[] points;
    private byte[] padding;

    public final int getCount() {
        return count;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final short getFlags() {
        return flags;
    }

    public final void setFlags(short flags) {
        this.flags = flags;
    }

    public final Array2 getExtra() {
        return extra;
    }

    public final void setExtra(Array2 extra) {
        this.extra = extra;
    }

    private short size;

    public final short getSize() {
        return size;
    }

    public final void setSize(short size) {
        this.size = size;
    }

    public final ValueBase[] getPoints() {
        return points;
    }

    public final void setPoints(ValueBase[] points) {
        this.points = points;
    }

    public final byte[] getPadding() {
        return padding;
    }

    public final void setPadding(byte[] padding) {
        this.padding = padding;
    }

    /**
     * Computes the length in bytes, padded up to a multiple of 4; sets the padding as a side effect.
     */
    public int getByteLength() {
        // Starts at 12 through three 4-byte steps, before any per-point bytes.
        int length = 4;
        length += 4;
        length += 4;

        // A zero or negative count adds nothing here.
        if (this.count > 0) {
            // Flag 0x0800 is tested first, so it wins when 0x4000 is also set. 0x4000 alone gives
            // 4 bytes per point, and any other flags give 8. These are the bit values
            // GraphicsFlags registers as P and C.
            if ((this.flags & 0x0800) > 0) {
                length += this.count * 8;
            } else if ((this.flags & 0x4000) > 0) {
                length += this.count * 4;
            } else {
                length += this.count * 8;
            }
        }

        // Adds count, one byte per point, only when points is non-null and non-empty; the count
        // field is used even if it differs from points.length.
        if (this.getPoints() != null && this.getPoints().length > 0) {
            length += this.getCount();
        }

        // Example: count 3, flags 0x4000 and points present give 12 + 12 + 3 = 27, so 1 padding
        // byte brings it to 28. A length already divisible by four leaves the padding field as it
        // was.
        if (length % 4 != 0) {
            this.setPadding(new byte[4 - length % 4]);

            if (this.getPadding() != null) {
                length += this.getPadding().length;
            }
        }
        return length;
    }
}
