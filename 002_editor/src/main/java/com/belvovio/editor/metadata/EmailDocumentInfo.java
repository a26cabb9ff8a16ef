package com.belvovio.editor.metadata;

import com.belvovio.editor.formats.EmailFormats;
import com.belvovio.editor.formats.abstraction.FormatBase;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;

/**
 * Represents an e-Mail document information.
 *
 * <p>Initializes a new instance of the EmailDocumentInfo structure
 *
 * @param format The format.
 * @param size The size.
 */
public class EmailDocumentInfo implements IDocumentInfo
{
    /**
     * The format is not validated here, unlike in EbookDocumentInfo; null is accepted.
     */
    private EmailFormats format;
    private long size;

    /** Initializes a new instance of the EmailDocumentInfo class. */
    public EmailDocumentInfo()
    {
        // Leaves format null. Clone relies on this constructor and then copies every field.
        this.size = 0;
    }

    /**
     * Public and unchecked: any format, including null, and any size, including negative, are
     * stored.
     */
    public EmailDocumentInfo(EmailFormats format, long size)
    {
        this.format = format;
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

    /** Gets the page count, which is always 1 for an e-mail document. */
    @Override
    public final int getPageCount()
    {
        // Always 1, whatever the content; nothing is stored for it, so it takes no part in
        // equality or cloning.
        return 1;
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
        // Always false: e-mail info never reports encryption.
        return false;
    }

    /**
     * Indicates whether the current object is equal to another object of the same type.
     *
     * @param obj An object to compare with this object.
     * @return true if the current object is equal to the {@code other} parameter; otherwise, false.
     */
    public final boolean equals(EmailDocumentInfo obj)
    {
        // Format is compared by reference, and a null obj throws NullPointerException.
        return this.format == obj.format && this.size == obj.size;
    }


    /**
     * Clones current object into another one
     * @param obj The object to share data with.
     */
    public void CloneTo(EmailDocumentInfo obj)
    {
        // The format reference is shared between the two instances.
        obj.format = this.format;
        obj.size = this.size;
    }

    /**
     * Performs strict clone of current object
     */
    public EmailDocumentInfo Clone()
    {
        EmailDocumentInfo clone = new EmailDocumentInfo();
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
    private boolean fieldsEqual(EmailDocumentInfo obj)
    {
        return ObjectExtensions.equals(obj.format, this.format) && obj.size == this.size;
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

        if (!(obj instanceof EmailDocumentInfo))
        {
            return false;
        }

        return this.fieldsEqual((EmailDocumentInfo)obj);
    }

    /**
     * Indicates whether the values in the two objects are equal
     *
     * @param obj1 First object to compare.
     * @param obj2 Second object to compare.
     * @return true if obj1 and obj2 represent the same value; otherwise, false.
     */
    public static boolean equals(EmailDocumentInfo obj1, EmailDocumentInfo obj2)
    {
        // Resolves to the typed overload because both parameters are EmailDocumentInfo, so a null
        // on either side throws NullPointerException.
        return obj1.equals(obj2);
    }
}
