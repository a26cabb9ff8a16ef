/*
 * Adds an int width and height to BitmapHeader and writes the header fields in a fixed order.
 * Equality covers both the size and the inherited fields.
 */
package com.belvovio.editor.internal.bmp2;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class IntSize extends BitmapHeader
{
    private int width;
    private int height;

    public final int getWidth() {
        return this.width;
    }

    public final void setWidth(final int value) {
        this.width = value;
    }

    public final int getHeight() {
        return this.height;
    }

    public final void setHeight(final int value) {
        this.height = value;
    }

    @Override
    public void write(final BinaryWriter writer) {
        // Write order is header size, width, height, planes, bit count, and readers depend on that
        // order. Planes go through writeShort, while the bit count is masked to its low 16 bits
        // and goes through writeInt.
        writer.writeInt(this.getHeaderSize());
        writer.writeInt(this.width);
        writer.writeInt(this.height);
        writer.writeShort(this.getPlanes());
        writer.writeInt(this.getBitCount() & 0xFFFF);
    }

    @Override
    public String toString() {
        // Prefixes whatever BitmapHeader.toString returns, then appends the width and height.
        return StringHelper.format("{0}, Width: {1}, Height: {2}", new Object[] { super.toString(), this.width, this.height });
    }

    protected final boolean isEqualTo(final IntSize other) {
        // Besides the size, this also compares planes, bit count and header size inherited from
        // BitmapHeader.
        return this.width == other.width && this.height == other.height && this.getPlanes() == other.getPlanes() && this.getBitCount() == other.getBitCount() && this.getHeaderSize() == other.getHeaderSize();
    }

    @Override
    public boolean equals(final Object obj) {
        if (ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }
        if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }
        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this)) {
            return false;
        }
        return this.isEqualTo((IntSize)obj);
    }

    @Override
    public int hashCode() {
        // Hashes only width and height. This stays consistent with equals, since equal objects
        // always share both values.
        return Int32Helper.getHashCode(this.width) * 397 ^ Int32Helper.getHashCode(this.height);
    }
}
