/*
 * Mutable width and height held as longs, with value equality and conversion to an int-based
 * Size2.
 */
package com.belvovio.editor.internal.bmp2;

import com.belvovio.editor.internal.c.a.s.internal.color2.CopyableObject;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class LongSize extends CopyableObject
{
    private long width;
    private long height;

    public LongSize() {
    }

    public LongSize(final long width, final long height) {
        this.width = width;
        this.height = height;
    }

    public final long getWidth() {
        return this.width;
    }

    public final void setWidth(final long value) {
        this.width = value;
    }

    public final long getHeight() {
        return this.height;
    }

    public final void setHeight(final long value) {
        this.height = value;
    }

    /**
     * Narrows each long by a plain cast, keeping only the low 32 bits. A width of 4294967297
     * becomes 1, and 2147483648 becomes -2147483648.
     */
    public final Size2 toSize() {
        return new Size2((int)this.width, (int)this.height);
    }

    @Override
    public String toString() {
        // Renders as "Cx: 5, Cy: 7" for a width of 5 and a height of 7.
        return StringHelper.format("Cx: {0}, Cy: {1}", new Object[] { this.width, this.height });
    }

    protected final boolean isEqualTo(final LongSize other) {
        return this.width == other.width && this.height == other.height;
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
        return this.isEqualTo((LongSize)obj);
    }

    @Override
    public int hashCode() {
        // Uses the same truncation as toSize, so widths that differ only above bit 31 give the
        // same hash. equals still tells such sizes apart because it compares the full longs.
        return (int)this.width * 397 ^ (int)this.height;
    }
}
