package com.belvovio.editor.metadata;

import com.belvovio.editor.formats.TextualFormats;
import com.belvovio.editor.formats.abstraction.FormatBase;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;

/**
 * Represents a Markdown document information.
 *
 * <p>Initializes a new instance of the MarkdownDocumentInfo structure
 *
 * @param pageCount The page count.
 * @param size The size.
 */
public class MarkdownDocumentInfo implements IDocumentInfo
{
    /**
     * No format field: every instance reports TextualFormats.Md.
     */
    private int pageCount;
    private long size;

    /** Initializes a new instance of the MarkdownDocumentInfo class. */
    public MarkdownDocumentInfo()
    {
        // The defaults are zero pages and zero size, which an empty Markdown info and a fresh
        // clone target both have.
        this.pageCount = 0;
        this.size = 0;
    }

    /**
     * Public and unchecked: negative page counts or sizes are stored as given.
     */
    public MarkdownDocumentInfo(int pageCount, long size)
    {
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
        // A constant, so format never affects equality or cloning.
        return TextualFormats.Md;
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
        // Always false: Markdown info never reports encryption.
        return false;
    }

    /**
     * Indicates whether the current object is equal to another object of the same type.
     *
     * @param obj An object to compare with this object.
     * @return true if the current object is equal to the {@code other} parameter; otherwise, false.
     */
    public final boolean equals(MarkdownDocumentInfo obj)
    {
        // Equality is by page count and size only. A null obj throws NullPointerException.
        return this.pageCount == obj.pageCount && this.size == obj.size;
    }


    /**
     * Clones current object into another one
     * @param obj The object to share data with.
     */
    public void CloneTo(MarkdownDocumentInfo obj)
    {
        // Only two fields exist to copy; the format is implied.
        obj.pageCount = this.pageCount;
        obj.size = this.size;
    }

    /**
     * Performs strict clone of current object
     */
    public MarkdownDocumentInfo Clone()
    {
        MarkdownDocumentInfo clone = new MarkdownDocumentInfo();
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
    private boolean fieldsEqual(MarkdownDocumentInfo obj)
    {
        return obj.pageCount == this.pageCount && obj.size == this.size;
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

        if (!(obj instanceof MarkdownDocumentInfo))
        {
            return false;
        }

        return this.fieldsEqual((MarkdownDocumentInfo)obj);
    }

    /**
     * Indicates whether the values in the two objects are equal
     *
     * @param obj1 First object to compare.
     * @param obj2 Second object to compare.
     * @return true if obj1 and obj2 represent the same value; otherwise, false.
     */
    public static boolean equals(MarkdownDocumentInfo obj1, MarkdownDocumentInfo obj2)
    {
        // Resolves to the typed overload, so a null on either side throws NullPointerException.
        return obj1.equals(obj2);
    }
}
