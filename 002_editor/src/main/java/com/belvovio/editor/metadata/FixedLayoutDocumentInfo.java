package com.belvovio.editor.metadata;

import com.belvovio.editor.formats.FixedLayoutFormats;
import com.belvovio.editor.formats.abstraction.FormatBase;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Struct;

/**
 * Represents a fixed-layout document information.
 *
 * <p>Initializes a new instance of the FixedLayoutDocumentInfo structure
 *
 * @param format The format.
 * @param pageCount The page count.
 * @param size The size.
 * @param encrypted The document is encrypted, i.e. needs opening password.
 */
public class FixedLayoutDocumentInfo extends Struct<FixedLayoutDocumentInfo> implements IDocumentInfo
{
    /**
     * Defaults: null format, zero pages, zero size, not encrypted, until the package-private
     * constructor or CloneTo sets them.
     */
    private FixedLayoutFormats format;
    private int pageCount;
    private long size;
    private boolean encrypted;

    /** Initializes a new instance of the FixedLayoutDocumentInfo class. */
    public FixedLayoutDocumentInfo()
    {
        this.pageCount = 0;
        this.size = 0;
        this.encrypted = false;
    }

    /**
     * Package-private and unchecked: unlike EbookDocumentInfo, no format is rejected, and null is
     * accepted.
     */
    FixedLayoutDocumentInfo(FixedLayoutFormats format, int pageCount, long size, boolean encrypted)
    {
        this.format = format;
        this.pageCount = pageCount;
        this.size = size;
        this.encrypted = encrypted;
    }

    /**
     * Gets the document file format.
     *
     * @return The file format.
     */
    @Override
    public final FormatBase getFormat()
    {
        return this.format;
    }

    /**
     * Gets the page count.
     *
     * @return The page count.
     */
    @Override
    public final int getPageCount()
    {
        return this.pageCount;
    }

    /**
     * Gets the document size, in bytes.
     *
     * @return The document size, in bytes.
     */
    @Override
    public final long getSize()
    {
        return this.size;
    }

    /**
     * Gets a value indicating whether document is encrypted, i.e. needs opening password.
     *
     * @return {@code true} if the document is encrypted, i.e. needs opening password; otherwise, {@code false}.
     */
    @Override
    public final boolean isEncrypted()
    {
        // Returns the flag given at construction; this class never inspects the document itself.
        return this.encrypted;
    }

    /**
     * Indicates whether the current object is equal to another object of the same type.
     *
     * @param obj An object to compare with this object.
     * @return true if the current object is equal to the {@code other} parameter; otherwise, false.
     */
    public final boolean equals(FixedLayoutDocumentInfo obj)
    {
        // Format is compared by reference. The order of the checks does not change the result, and
        // a null obj throws NullPointerException.
        return this.format == obj.format && this.encrypted == obj.encrypted && this.pageCount == obj.pageCount &&
            this.size == obj.size;
    }


    /**
     * Clones current object into another one
     * @param obj The object to share data with.
     */
    @Override
    public void CloneTo(FixedLayoutDocumentInfo obj)
    {
        // Overrides the Struct contract. Every field is copied, and the format reference is
        // shared.
        obj.format = this.format;
        obj.pageCount = this.pageCount;
        obj.size = this.size;
        obj.encrypted = this.encrypted;
    }

    /**
     * Performs strict clone of current object
     */
    @Override
    public FixedLayoutDocumentInfo Clone()
    {
        // Starts from the default constructor, so any field not copied in CloneTo keeps its
        // default.
        FixedLayoutDocumentInfo clone = new FixedLayoutDocumentInfo();
        this.CloneTo(clone);

        return clone;
    }

    /**
     * Performs strict clone of current object
     */
    @Override
    public Object clone()
    {
        // Never calls super.clone(), so no Cloneable check happens and no
        // CloneNotSupportedException is thrown.
        return this.Clone();
    }

    /**
     * Indicates whether the fields in the current object are equal to another object of the same type.
     *
     * @param obj An object to compare with this object.
     * @return true if the current object field values are equal to the {@code other} parameter; otherwise, false.
     */
    private boolean fieldsEqual(FixedLayoutDocumentInfo obj)
    {
        // All four fields take part, so two infos that differ only in encryption are unequal.
        return ObjectExtensions.equals(obj.format, this.format) && obj.pageCount == this.pageCount &&
            obj.size == this.size && obj.encrypted == this.encrypted;
    }

    /**
     * Indicates whether this instance and a specified object are equal.
     *
     * @param obj The object to compare with the current instance.
     * @return true if obj and this instance are the same type and represent the same value; otherwise, false.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (ObjectExtensions.referenceEquals(null, obj))
        {
            return false;
        }

        if (ObjectExtensions.referenceEquals(this, obj))
        {
            return true;
        }

        if (!(obj instanceof FixedLayoutDocumentInfo))
        {
            return false;
        }

        return this.fieldsEqual((FixedLayoutDocumentInfo)obj);
    }

    /**
     * Indicates whether the values in the two objects are equal
     *
     * @param obj1 First object to compare.
     * @param obj2 Second object to compare.
     * @return true if obj1 and obj2 represent the same value; otherwise, false.
     */
    public static boolean equals(FixedLayoutDocumentInfo obj1, FixedLayoutDocumentInfo obj2)
    {
        // Both parameters are FixedLayoutDocumentInfo, so the typed overload runs, and a null on
        // either side throws NullPointerException.
        return obj1.equals(obj2);
    }
}
