/*
 * Holds a tag's signature, offset and size with value semantics: formatted text, copying, equality
 * and cloning. duplicate creates a new entry via copyTo, clone and Clone both return it, and
 * CloneTo fills an existing entry instead.
 */
package com.belvovio.editor.internal.c.a.pd.internal.icc;

import com.belvovio.editor.internal.dotnet.System.EnumHelper;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.GenericWrapper;
import com.belvovio.editor.internal.c.a.s.internal.icc3.TagSignature;

class TagTableEntry extends GenericWrapper {
    /**
     * These fields are package-private, so code in this package can read and write them without
     * accessors.
     */
    int signature;
    long offset;
    long size;

    public TagTableEntry() {
    }

    @Override
    public String toString() {
        ManagedStringBuilder builder = new ManagedStringBuilder();
        // The signature int is shown through EnumHelper.formatEnumName against TagSignature rather
        // than as a raw number.
        builder.appendFormat("[TagSignature={0};", new Object[]{EnumHelper.formatEnumName(TagSignature.class, this.signature)});
        builder.appendFormat(" Offset={0};", new Object[]{this.offset});
        builder.appendFormat(" Size={0}]", new Object[]{this.size});
        return builder.toString();
    }

    public void copyTo(TagTableEntry tagTableEntry) {
        tagTableEntry.signature = this.signature;
        tagTableEntry.offset = this.offset;
        tagTableEntry.size = this.size;
    }

    public TagTableEntry duplicate() {
        TagTableEntry tagTableEntry = new TagTableEntry();
        this.copyTo(tagTableEntry);
        return tagTableEntry;
    }

    @Override
    public final Object clone() {
        return this.duplicate();
    }

    /**
     * Two entries are equal only when signature, offset and size all match.
     */
    private boolean equalsFields(TagTableEntry tagTableEntry) {
        return tagTableEntry.signature == this.signature && tagTableEntry.offset == this.offset && tagTableEntry.size == this.size;
    }

    @Override
    public boolean equals(Object object) {
        // Null gives false and the same reference gives true before any type check or field
        // comparison.
        if (RuntimeTypes.referenceEquals(null, object)) {
            return false;
        }
        if (RuntimeTypes.referenceEquals(this, object)) {
            return true;
        }
        if (!(object instanceof TagTableEntry)) {
            return false;
        }
        return this.equalsFields((TagTableEntry) object);
    }

    /**
     * A null first argument throws NullPointerException, while a null second returns false.
     */
    public static boolean valuesEqual(TagTableEntry tagTableEntry, TagTableEntry tagTableEntry2) {
        return tagTableEntry.equals(tagTableEntry2);
    }

    @Override
    public Object Clone() {
        return this.duplicate();
    }

    @Override
    public void CloneTo(Object target) {
        // A target of another type throws ClassCastException.
        this.copyTo((TagTableEntry) target);
    }
}
