package com.belvovio.editor.internal.c.a.i.internal.icc;

import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;

/**
 * One 12-byte record from the tag table, made of a signature, an offset and a size.
 */
public class TagTableEntry extends CloneableBase {

    /**
     * Tag ID.
     */
    int tagSignature;

    /**
     * File offset to tag data.
     */
    long offset;

    /**
     * Tag data size.
     */
    long size;

    public int getTagSignature() {
        return tagSignature;
    }

    public void setTagSignature(int tagSignature) {
        this.tagSignature = tagSignature;
    }

    public long getOffset() {
        return offset;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    /**
     *  Outputs a field by field summary of this instance.
     * 
     *  @return A formatted string describing this instance.
     */
    @Override
    public String toString()
    {
        TextBuilder2 builder = new TextBuilder2();
        // Requires IccTagType to have a registered name for the signature. The Object cast passes
        // the name as a single format argument.
        builder.appendFormat("[TagSignature={0};", (Object)IccTagType.getName(IccTagType.class,this.tagSignature));
        builder.appendFormat(" Offset={0};", this.offset);
        builder.appendFormat(" Size={0}]", this.size);
        return builder.toString();
    }

    public void copyTo(TagTableEntry other)
    {
        other.tagSignature = this.tagSignature;
        other.offset = this.offset;
        other.size = this.size;
    }

    /**
     *  Returns a copy of the current instance.
     * 
     *  @return A copy of the current instance.
     */
    public TagTableEntry copy()
    {
        TagTableEntry result = new TagTableEntry();
        copyTo(result);
        return result;
    }

    private boolean fieldsEqual(TagTableEntry other)
    {
        // Compares the same three fields that hashCode reads, so equal entries always hash
        // equally.
        return (other.tagSignature == this.tagSignature) && (other.offset == this.offset) && (other.size == this.size);
    }

    /**
     *  Compares the current instance with an existing object.
     * 
     *  @param other The object with which to compare the current instance.
     *  @return True if the current instance is field by field equal to the other object; otherwise false.
     */
    @Override
    public boolean equals(Object other)
    {
        if (this == other)
        {
            return true;
        }

        if (!(other instanceof TagTableEntry))
        {
            return false;
        }

        return fieldsEqual((TagTableEntry)other);
    }

    /**
     *  Calculates the hash code for the current instance.
     * 
     *  @return A hash code for the current instance.
     */
    @Override
    public int hashCode()
    {
        // ^ binds tighter than |, so this evaluates as (offset ^ size) | tagSignature. A negative
        // signature is sign-extended and sets all the upper bits.
        return (int)(this.offset ^ this.size|this.tagSignature);
    }

    /**
     *  Determines whether two specified TagTableEntry instances are equal.
     * 
     *  @param value1 An TagTableEntry instance.
     *  @param value2 An TagTableEntry instance.
     *  @return true if value1 is field by field equal to value2; otherwise, false.
     */
    public static boolean areEqual(TagTableEntry value1, TagTableEntry value2)
    {
        // value1 must not be null.
        return value1.equals(value2);
    }

    /**
     *  Creates a shallow copy of the current object.
     * 
     *  @return A shallow copy of the current object.
     */
    @Override
    public Object Clone()
    {
        return copy();
    }

    /**
     *  Creates a shallow copy of the current object.
     * 
     *  @param clone An object to copy the current object properties to.
     */
    @Override
    public void CloneTo(Object clone)
    {
        copyTo((TagTableEntry)clone);
    }
}
