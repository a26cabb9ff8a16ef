package com.belvovio.editor.internal.c.a.s.internal.icc;

import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

/**
 * One row of the profile's tag table: the tag signature, the stream position of the tag body, and
 * its byte size. Each row takes 12 bytes. IccProfile stores a copy of each row because it reuses
 * one instance while reading.
 */
class TagTableEntry extends PropertyBase {
    /// <summary>
    /// Gets the signature.
    /// </summary>
    /// <value>The signature.</value>
    public int signature;
    /// <summary>
    /// Gets the offset.
    /// </summary>
    /// <value>The offset.</value>
    public long offset;
    /// <summary>
    /// Gets the size.
    /// </summary>
    /// <value>The size.</value>
    public long size;

    public TagTableEntry() {
    }

    @Override
    public String toString() {
        TextBuilder2 sb = new TextBuilder2();
        sb.appendFormat("[TagSignature={0};", new Object[]{TypeHelper.boxInt(signature)});
        sb.appendFormat(" Offset={0};", new Object[]{TypeHelper.boxLong(offset)});
        sb.appendFormat(" Size={0}]", new Object[]{TypeHelper.boxLong(size)});
        return sb.toString();
    }

    public void copyInto(TagTableEntry targetValue) {
        if (targetValue == null) {
            targetValue = new TagTableEntry();
        }

        targetValue.signature = this.signature;
        targetValue.offset = this.offset;
        targetValue.size = this.size;
    }

    public TagTableEntry copy() {
        TagTableEntry targetValue = new TagTableEntry();
        this.copyInto(targetValue);
        return targetValue;
    }

    @Override
    public Object clone() {
        return copy();
    }

    /**
     * Checks if object passed has the same internal data organization.
     * It checks each field in object.
     *
     * @param obj object to check
     * @return true if input object is the same
     */
    private boolean equalsFields(TagTableEntry obj) {
        // Entries are equal only when signature, offset and size all match.
        return obj.signature == this.signature
                && obj.offset == this.offset
                && obj.size == this.size;
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.areSame(null, obj)) {
            return false;
        }
        if (ObjectHelper.areSame(this, obj)) {
            return true;
        }
        if (!(obj instanceof TagTableEntry)) {
            return false;
        }
        return equalsFields((TagTableEntry) obj);
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object targetValue) {
        copyInto((TagTableEntry) targetValue);
    }
}
