package com.belvovio.editor.metadata;

import com.belvovio.editor.formats.EBookFormats;
import com.belvovio.editor.formats.abstraction.FormatBase;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;

/**
 * Represents an Electronic Book document information.
 *
 * <p>Initializes a new instance of the EbookDocumentInfo structure
 *
 * @param format The format.
 * @param pageCount The page count.
 * @param size The size.
 */
public class EbookDocumentInfo implements IDocumentInfo
{
    /**
     * Page count and size are stored as given; nothing checks that they are non-negative.
     */
    private EBookFormats format;
    private int pageCount;
    private long size;

    /** Initializes a new instance of the EbookDocumentInfo class. */
    public EbookDocumentInfo()
    {
        // Leaves format null. Clone uses this constructor and fills every field right after.
        this.pageCount = 0;
        this.size = 0;
    }

    /**
     * Package-private, so only this package can create populated instances.
     */
    EbookDocumentInfo(EBookFormats format, int pageCount, long size)
    {
        // Any other EBookFormats value, including null, is rejected with
        // ArgumentOutOfRangeException.
        if (format != EBookFormats.Mobi && format != EBookFormats.Azw3 && format != EBookFormats.Epub)
        {
            throw new ArgumentOutOfRangeException(
                "format", format, "Only ePub, Mobi and AZW3 are supported");
        }

        this.format = format;
        this.pageCount = pageCount;
        this.size = size;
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
        // Always false: ebook info never reports encryption.
        return false;
    }

    /**
     * Indicates whether the current object is equal to another object of the same type.
     *
     * @param obj An object to compare with this object.
     * @return true if the current object is equal to the {@code other} parameter; otherwise, false.
     */
    public final boolean equals(EbookDocumentInfo obj)
    {
        // Compares format by reference and throws NullPointerException for a null obj, unlike
        // equals(Object), which returns false.
        return this.format == obj.format && this.pageCount == obj.pageCount &&
            this.size == obj.size;
    }


    /**
     * Clones current object into another one
     * @param obj The object to share data with.
     */
    public void CloneTo(EbookDocumentInfo obj)
    {
        // Copies field values into an existing instance; the format reference is shared, not
        // copied.
        obj.format = this.format;
        obj.pageCount = this.pageCount;
        obj.size = this.size;
    }

    /**
     * Performs strict clone of current object
     */
    public EbookDocumentInfo Clone()
    {
        EbookDocumentInfo clone = new EbookDocumentInfo();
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
    private boolean fieldsEqual(EbookDocumentInfo obj)
    {
        return ObjectExtensions.equals(obj.format, this.format) && obj.pageCount == this.pageCount &&
            obj.size == this.size;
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

        if (!(obj instanceof EbookDocumentInfo))
        {
            return false;
        }

        return this.fieldsEqual((EbookDocumentInfo)obj);
    }

    /**
     * Indicates whether the values in the two objects are equal
     *
     * @param obj1 First object to compare.
     * @param obj2 Second object to compare.
     * @return true if obj1 and obj2 represent the same value; otherwise, false.
     */
    public static boolean equals(EbookDocumentInfo obj1, EbookDocumentInfo obj2)
    {
        // Both parameters are typed EbookDocumentInfo, so this calls the typed overload, not
        // equals(Object). A null obj1 or obj2 throws NullPointerException.
        return obj1.equals(obj2);
    }
}
