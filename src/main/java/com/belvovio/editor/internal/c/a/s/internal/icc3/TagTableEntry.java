/*
 * Holds one 12-byte entry of the ICC tag table: a signature plus the offset and size of the tag
 * body, filled by readProfile from three 32-bit reads. Offset and size are longs that hold the
 * unsigned values, and loadTag checks their sum against the header size before seeking. Equality
 * compares all three fields, and copying and cloning end in copyTo.
 */
package com.belvovio.editor.internal.c.a.s.internal.icc3;

import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

class TagTableEntry extends PropertyBase {
    public int signature;
    public long offset;
    public long size;

    public TagTableEntry() {
    }

    @Override
    public String toString() {
        TextBuilder2 builder = new TextBuilder2();
        builder.appendFormat("[TagSignature={0};", new Object[]{EnumFormatter.format(TagSignature.class, signature)});
        builder.appendFormat(" Offset={0};", new Object[]{Long.valueOf(offset)});
        builder.appendFormat(" Size={0}]", new Object[]{Long.valueOf(size)});
        return builder.toString();
    }

    public void copyTo(TagTableEntry target) {
        if (null == target) {
            target = new TagTableEntry();
        }
        target.signature = signature;
        target.offset = offset;
        target.size = size;
    }


    public TagTableEntry copy() {
        TagTableEntry newObject = new TagTableEntry();
        copyTo(newObject);
        return newObject;
    }

    @Override
    public Object clone() {
        return copy();
    }


    private boolean equals(TagTableEntry other) {
        return other.signature == signature && other.offset == offset && other.size == size;
    }

    @Override
    public boolean equals(Object second) {
        // Null, the same reference and the type are all tested before the field comparison, so the
        // private overload never sees null.
        if (ObjectHelper.areSame(null, second)) {
            return false;
        }
        if (ObjectHelper.areSame(this, second)) {
            return true;
        }
        if (!(second instanceof TagTableEntry)) {
            return false;
        }
        return equals((TagTableEntry) second);
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object target) {
        // A target of another type throws ClassCastException.
        copyTo((TagTableEntry) target);
    }
}
