/*
 * Holds one profile tag directory entry: a tag signature plus a long offset and size. copyTo,
 * duplicate and both clone methods produce field-by-field copies, and equals treats two entries as
 * equal when all three fields match.
 */
package com.belvovio.editor.internal.c.a.e.internal.curves;

import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.e.system.Struct;

class TagEntry extends Struct {

    public int tagSignature;

    public long offset;

    public long size;

    /**
     * Creates TagEntry object
     */
    public TagEntry() {
    }

    @Override
    public String toString() {
        TextBuilder2 result = new TextBuilder2();

        // Produces text such as [TagSignature=7; Offset=128; Size=20], with each number formatted
        // by appendFormat.
        result.appendFormat("[TagSignature={0};", Operators.box(tagSignature));
        result.appendFormat(" Offset={0};", Operators.box(offset));
        result.appendFormat(" Size={0}]", Operators.box(size));

        return result.toString();
    }

    /**
     * Copies values to another TagEntry object
     *
     * @param target - Output TagEntry object
     */
    public void copyTo(TagEntry target) {
        target.tagSignature = tagSignature;
        target.offset = offset;
        target.size = size;
    }

    /**
     * Creates a duplicate TagEntry object
     *
     * @return - Returns a duplicate TagEntry object
     */
    public TagEntry duplicate() {
        TagEntry target = new TagEntry();
        this.copyTo(target);
        return target;
    }

    @Override
    public Object clone() {
        return this.duplicate();
    }

    private boolean valuesEqual(TagEntry other) {
        return (other.tagSignature == tagSignature) && (other.offset == offset) && (other.size == size);
    }

    /**
     * Null gives false and the same reference gives true before the type check; only a TagEntry
     * reaches the field comparison, so objects of other types never match.
     */
    @Override
    public boolean equals(Object other) {
        if (ObjectHelper.referenceEquals((Object) null, (Object) other)) {
            return false;
        }
        if (ObjectHelper.referenceEquals((Object) this, (Object) other)) {
            return true;
        }
        if (!(other instanceof TagEntry)) {
            return false;
        }

        return valuesEqual((TagEntry) other);
    }

    /**
     * Clone and clone both return a new TagEntry from duplicate, so changing the copy leaves this
     * entry unchanged.
     */
    @Override
    public Object Clone() {
        return this.duplicate();
    }
}
