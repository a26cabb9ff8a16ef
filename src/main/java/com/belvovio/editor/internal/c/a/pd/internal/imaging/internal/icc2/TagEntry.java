/*
 * Holds one tag table entry: a signature with the offset and size of its data. Equality compares
 * all three fields. copy, clone and Clone each build a new entry through copyTo, and CloneTo
 * copies into an existing one.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.encoding.TextBuilder2;

class TagEntry extends CloneableBase {
    public TagEntry() {
        super();
    }

    public int signature;

    public long offset;

    public long size;

    @Override
    public String toString() {
      TextBuilder2 sb = new TextBuilder2();
      sb.appendFormat("[TagSignature={0};", new Object[]{signature});
      sb.appendFormat(" Offset={0};", new Object[]{offset});
      sb.appendFormat(" Size={0}]", new Object[]{size});
      return sb.toString();
    }

    public void copyTo(TagEntry to) {
        to.signature = signature;
        to.offset = offset;
        to.size = size;
    }

    public TagEntry copy() {
        TagEntry target = new TagEntry();
        copyTo(target);
        return target;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean isEqualTo(TagEntry item) {
      return item.signature == signature && item.offset == offset && item.size == size;
    }
    
    @Override
    public boolean equals(Object obj) {
        // Null gives false and the same reference gives true before any field is read. Objects of
        // other types give false.
        if (TypeResolver.referenceEquals(null, obj))
        {
            return false;
        }
        if (TypeResolver.referenceEquals(this, obj))
        {
            return true;
        }
        if (!(obj instanceof TagEntry))
        {
            return false;
        }
        
        return isEqualTo((TagEntry)obj);
    }

    /**
     * Throws NullPointerException when obj1 is null; a null obj2 gives false.
     */
    public static boolean areEqual(TagEntry obj1, TagEntry obj2) {
        return obj1.equals(obj2);
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object ito) {
        // Throws ClassCastException when ito is not a TagEntry.
        copyTo((TagEntry)ito);
    }

}
