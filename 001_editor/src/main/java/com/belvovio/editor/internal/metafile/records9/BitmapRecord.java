/*
 * Holds a bitmap record's bounds, handle and byte array on top of the fields inherited from
 * EmfSimpleRecord, and gives the record value equality. equals rejects null, then accepts the same
 * reference, then rejects a different type from ObjectHelper.getType, and only then calls
 * equalsBitmap. hashCode folds the same fields in the same order, so records that compare equal
 * field by field hash alike.
 */
package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.bmp2.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.color2.DrawingUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public class BitmapRecord extends EmfSimpleRecord {
    private Rectangle2 bounds;
    private long handle;
    private byte[] bits;

    public BitmapRecord(EmfRecord2 source) {
        super(source);
    }

    public final Rectangle2 getBounds() {
        return bounds;
    }

    public final void setBounds(Rectangle2 value) {
        bounds = value;
    }

    public final long getHandle() {
        return handle;
    }

    public final void setHandle(long value) {
        handle = value;
    }

    public final byte[] getBits() {
        return bits;
    }

    public final void setBits(byte[] value) {
        bits = value;
    }

    protected final boolean equalsBitmap(BitmapRecord other) {
        // The inherited fields are checked first, so a mismatch there skips the array comparison.
        return super.matchesFields(other) && ObjectHelper.areEqual(bounds, other.bounds) && handle == other.handle && DrawingUtils.arraysEqual(this.bits, other.bits);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }
        if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }
        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this)) {
            return false;
        }
        return equalsBitmap((BitmapRecord) obj);
    }

    @Override
    public int hashCode() {
        // Each step multiplies the running hash by 397 and XORs in the next field, and a null
        // field adds 0. The cast keeps only the handle's low 32 bits, so handles 0x100000005 and 5
        // hash the same while equals still tells them apart.
        return ((super.hashCode() * 397 ^ (bounds != null ? bounds.hashCode() : 0)) * 397 ^ (int)handle) * 397 ^ (bits != null ? ArrayHelper2.wrap(bits).hashCode() : 0);
    }
}
