package com.belvovio.editor.metadata;

import com.belvovio.editor.formats.FixedLayoutFormats;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Struct;

/**
 * Holds fixed-layout document information.
 */
public class FixedLayoutDocumentInfo extends Struct<FixedLayoutDocumentInfo> implements IDocumentInfo {
    /**
     * Final and owned by this instance. Values are copied into it and never replaced, so clones do
     * not share it.
     */
    private final FixedLayoutFormats format = new FixedLayoutFormats();

    /**
     * Gets a document format.
     */
    @Override
    public final FixedLayoutFormats getFormat() {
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

    private boolean encrypted;

    /**
     * Gets a value indicating whether a document is password protected.
     */
    @Override
    public final boolean isEncrypted() {
        return encrypted;
    }

    /**
     * Creates a new instance of a {@code FixedLayoutDocumentInfo} class.
     */
    public FixedLayoutDocumentInfo() {
        pageCount = 0;
        size = 0;
        encrypted = false;
    }

    /**
     * Creates a new instance of a {@code FixedLayoutDocumentInfo} class.
     * 
     * @param format
     *            The document format.
     * @param pageCount
     *            The number of pages.
     * @param size
     *            The size of document in bytes.
     * @param encrypted
     *            Whether the document is password protected.
     */
    FixedLayoutDocumentInfo(FixedLayoutFormats format, int pageCount, long size, boolean encrypted) {
        // The caller's format object is not retained; only its values are copied.
        format.CloneTo(this.format);
        this.pageCount = pageCount;
        this.size = size;
        this.encrypted = encrypted;
    }

    /**
     * Checks whether two {@code FixedLayoutDocumentInfo} instances are equal.
     */
    public final boolean equals(FixedLayoutDocumentInfo other) {
        // other must be non-null. All four fields take part, so the same format, pages and size
        // with a different encrypted flag compare unequal.
        return FixedLayoutFormats.op_Equality(format, other.format) && encrypted == other.encrypted && pageCount == other.pageCount
                && size == other.size;
    }

    /**
     * Copies every field, including encrypted. A field added to this class must also be added
     * here, in both equality methods and in the constructors.
     */
    @Override
    public void CloneTo(FixedLayoutDocumentInfo toStruct) {
        format.CloneTo(toStruct.format);
        toStruct.pageCount = pageCount;
        toStruct.size = size;
        toStruct.encrypted = encrypted;
    }

    /**
     * Makes a copy of the current instance.
     */
    @Override
    public FixedLayoutDocumentInfo Clone() {
        // The default constructor followed by CloneTo yields an independent copy with its own
        // format object.
        FixedLayoutDocumentInfo memberwiseClone = new FixedLayoutDocumentInfo();
        this.CloneTo(memberwiseClone);
        return memberwiseClone;
    }

    @Override
    public Object clone() {
        return Clone();
    }

    private boolean equalsFields(FixedLayoutDocumentInfo other) {
        return ObjectExtensions.equals(other.format, this.format) && other.pageCount == this.pageCount && other.size == this.size
                && other.encrypted == this.encrypted;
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

        if (!(obj instanceof FixedLayoutDocumentInfo)) {
            return false;
        }

        return equalsFields((FixedLayoutDocumentInfo) obj);
    }

    public static boolean equals(FixedLayoutDocumentInfo lhs, FixedLayoutDocumentInfo rhs) {
        // lhs must be non-null. The typed overload is chosen, so a null rhs throws.
        return lhs.equals(rhs);
    }

}
