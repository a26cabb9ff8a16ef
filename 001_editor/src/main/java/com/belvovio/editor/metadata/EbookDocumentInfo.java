package com.belvovio.editor.metadata;

import com.belvovio.editor.formats.EBookFormats;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;

/** Holds e-book information. */
public class EbookDocumentInfo implements IDocumentInfo {
    /**
     * Final and owned by this instance. Constructors and CloneTo copy into it rather than
     * replacing it, so a caller's format object is never held.
     */
    private final EBookFormats format = new EBookFormats();

    /** Gets a document format. */
    @Override
    public final EBookFormats getFormat() {
        return format;
    }

    private int pageCount;

    /**
     * Gets a number of pages.
     */
    @Override
    public final int getPageCount() {
        return pageCount;
    }

    private long size;

    /**
     * Gets a size of a document in bytes.
     */
    @Override
    public final long getSize() {
        return size;
    }

    /**
     * Gets  a value indicating whether a document is password protected.
     */
    @Override
    public final boolean isEncrypted() {
        // E-books are always reported as not password protected.
        return false;
    }

    /**
     * Creates a new instance of a {@code EbookDocumentInfo} class.
     */
    public EbookDocumentInfo() {
        pageCount = 0;
        size = 0;
    }

    /** Creates a new instance of a {@code EbookDocumentInfo} class.
     * 
     * @param format
     *            The format.
     * @param pageCount
     *            The number of pages.
     * @param size
     *            The size of document in bytes.
     */
    EbookDocumentInfo(EBookFormats format, int pageCount, long size) {
        // Only Mobi, Azw3 and Epub are accepted. Any other format throws before a field is set.
        if (EBookFormats.op_Inequality(format, EBookFormats.Mobi) && EBookFormats.op_Inequality(format, EBookFormats.Azw3)
                && EBookFormats.op_Inequality(format, EBookFormats.Epub)) {
            throw new IllegalArgumentException("Only ePub, Mobi and AZW3 are supported");
        }

        format.CloneTo(this.format);
        this.pageCount = pageCount;
        this.size = size;
    }

    /**
     * Checks whether two {@code EbookDocumentInfo} instances are equal.
     */
    public final boolean equals(EbookDocumentInfo other) {
        // other must be non-null; it is dereferenced without a check.
        return EBookFormats.op_Equality(format, other.format) && pageCount == other.pageCount && size == other.size;
    }

    /**
     * Copies the values of the current instance into the specified instance.
     */
    public void CloneTo(EbookDocumentInfo toStruct) {
        format.CloneTo(toStruct.format);
        toStruct.pageCount = pageCount;
        toStruct.size = size;
    }

    /**
     * Makes a copy of the current instance.
     */
    public EbookDocumentInfo Clone() {
        // The default constructor followed by CloneTo gives a field-by-field copy with its own
        // format object.
        EbookDocumentInfo memberwiseClone = new EbookDocumentInfo();
        this.CloneTo(memberwiseClone);
        return memberwiseClone;
    }

    @Override
    public Object clone() {
        return Clone();
    }

    private boolean equalsFields(EbookDocumentInfo other) {
        return ObjectExtensions.equals(other.format, this.format) && other.pageCount == this.pageCount && other.size == this.size;
    }

    /**
     * Indicates whether this instance and a specified object are equal.
     * 
     * @param obj
     *            Another object to compare.
     */
    @Override
    public boolean equals(Object obj) {
        if (ObjectExtensions.referenceEquals(null, obj)) {
            return false;
        }

        if (ObjectExtensions.referenceEquals(this, obj)) {
            return true;
        }

        if (!(obj instanceof EbookDocumentInfo)) {
            return false;
        }

        return equalsFields((EbookDocumentInfo) obj);
    }

    public static boolean equals(EbookDocumentInfo lhs, EbookDocumentInfo rhs) {
        // lhs must be non-null. Because rhs is statically an EbookDocumentInfo, this calls the
        // typed equals overload, so a null rhs throws instead of returning false.
        return lhs.equals(rhs);
    }
}
