/*
 * Carries an image record's width, height, color-space value, a MetafileHeaderV2 and a raw byte
 * buffer, all set after construction. Equality compares the buffer by contents through
 * DrawingUtils.arraysEqual, and hashing wraps it through ArrayHelper2. This lets two records
 * holding separate byte arrays with the same contents match.
 */
package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.bmp2.MetafileHeaderV2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.internal.color2.DrawingUtils;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public class ImageRecord extends AbstractRecord {
    private long width;
    private MetafileHeaderV2 bitmap;
    private long height;
    private long colorSpace;
    private byte[] data;

    public ImageRecord(EmfRecord2 record) {
        super(record);
    }

    public final long getWidth() {
        return width;
    }

    public final void setWidth(long value) {
        width = value;
    }

    public final MetafileHeaderV2 getBitmap() {
        return bitmap;
    }

    public final void setBitmap(MetafileHeaderV2 value) {
        bitmap = value;
    }

    public final long getHeight() {
        return height;
    }

    public final void setHeight(long value) {
        height = value;
    }

    public final long getColorSpace() {
        return colorSpace;
    }

    public final void setColorSpace(long value) {
        colorSpace = value;
    }

    /**
     * Returns the stored array itself, not a copy. Editing its bytes later changes what equals and
     * hashCode see, so a record used as a map key must not have its data edited.
     */
    public final byte[] getData() {
        return data;
    }

    /**
     * Keeps the reference it is given, and null is accepted.
     */
    public final void setData(byte[] value) {
        data = value;
    }

    protected final boolean equalsFields(ImageRecord other) {
        return super.matchesFields(other) && width == other.width && ObjectHelper.areEqual(bitmap, other.bitmap) && height == other.height && colorSpace == other.colorSpace && DrawingUtils.arraysEqual(data, other.data);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.areSame(null, obj)) {
            return false;
        }

        if (ObjectHelper.areSame(this, obj)) {
            return true;
        }

        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this)) {
            return false;
        }

        return equalsFields((ImageRecord)obj);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = (result * 397 ^ (int) width);
        result = (result * 397 ^ ((bitmap != null) ? bitmap.hashCode() : 0));
        result = (result * 397 ^ (int) height);
        result = (result * 397 ^ (int) colorSpace);
        // Null data contributes 0; otherwise the hash of the wrapped array is XORed in.
        result = (result * 397 ^ ((data != null) ? ArrayHelper2.wrap(data).hashCode() : 0));
        return result;
    }

    public final Object convert(DeviceContext deviceContext) {
        throw new NotImplementedException();
    }
}
