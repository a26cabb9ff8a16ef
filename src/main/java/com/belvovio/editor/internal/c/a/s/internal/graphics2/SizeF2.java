/*
 * Holds a float width and height as a record with value equality, hashing and a fixed size of 8,
 * the space of two 4-byte floats.
 */
package com.belvovio.editor.internal.c.a.s.internal.graphics2;

import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;

public class SizeF2 extends EmptyRecord {
    private float width;
    private float height;

    public final float getWidth() {
        return this.width;
    }

    public final void setWidth(float value) {
        this.width = value;
    }

    public final float getHeight() {
        return this.height;
    }

    public final void setHeight(float value) {
        this.height = value;
    }

    protected final boolean equalsSize(SizeF2 other) {
        return (SingleUtils.isEqual(this.getWidth(), other.getWidth())
                && SingleUtils.isEqual(this.getHeight(), other.getHeight()));
    }

    @Override
    public boolean equals(Object obj)
    {
        if (ObjectHelper.areSame(null, obj)) return false;
        if (ObjectHelper.areSame(this, obj)) return true;
        // Requires an exact runtime type match, so subclasses never equal a plain SizeF2.
        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this)) return false;
        return equalsSize((SizeF2)obj);
    }

    @Override
    public int hashCode()
    {
        // Width hash times 397, XORed with the height hash; this gives the same value as the 397
        // chain the other records start from 0.
        int hashCode =  (SingleUtils.getHashCode(getWidth()) * 397);
        hashCode = (hashCode ^ SingleUtils.getHashCode(getHeight()));
        return hashCode;
    }

    @Override
    public int size() {
        return 8;
    }
}
