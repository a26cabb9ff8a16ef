package com.belvovio.editor.metadata;

import com.belvovio.editor.formats.EmailFormats;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;

/** Holds e-mail information. */
public class EmailDocumentInfo implements IDocumentInfo {
    /**
     * Final and owned by this instance. Values are copied into it and never replaced, so clones do
     * not share it.
     */
    private final EmailFormats format = new EmailFormats();

    /** Gets a document format. */
    @Override
    public final EmailFormats getFormat() {
        return format;
    }

    /** Gets a number of pages. */
    @Override
    public final int getPageCount() {
        // Always one page. Page count is therefore neither stored, copied nor compared.
        return 1;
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
        // E-mails are always reported as not password protected.
        return false;
    }

    /**
     * Creates a new instance of a {@code EmailDocumentInfo} class.
     */
    public EmailDocumentInfo() {
        size = 0;
    }

    /**
     * Creates a new instance of a {@code EmailDocumentInfo} class.
     * 
     * @param format
     *            The format.
     * @param size
     *            The size of document in bytes.
     */
    public EmailDocumentInfo(EmailFormats format, long size) {
        // The format is copied into this instance's own field, so the caller's object is not
        // retained.
        format.CloneTo(this.format);
        this.size = size;
    }

    /**
     * Checks whether two {@code EmailDocumentInfo} instances are equal.
     */
    public final boolean equals(EmailDocumentInfo other) {
        // other must be non-null. Equality covers only format and size.
        return EmailFormats.op_Equality(format, other.format) && size == other.size;
    }

    /**
     * Copies the values of the current instance into the specified instance.
     */
    public void CloneTo(EmailDocumentInfo toStruct) {
        format.CloneTo(toStruct.format);
        toStruct.size = size;
    }

    /**
     * Makes a copy of the current instance.
     */
    public EmailDocumentInfo Clone() {
        EmailDocumentInfo memberwiseClone = new EmailDocumentInfo();
        this.CloneTo(memberwiseClone);
        return memberwiseClone;
    }

    @Override
    public Object clone() {
        return Clone();
    }

    private boolean equalsFields(EmailDocumentInfo other) {
        return ObjectExtensions.equals(other.format, this.format) && other.size == this.size;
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

        if (!(obj instanceof EmailDocumentInfo)) {
            return false;
        }

        return equalsFields((EmailDocumentInfo) obj);
    }

    public static boolean equals(EmailDocumentInfo lhs, EmailDocumentInfo rhs) {
        // lhs must be non-null. The typed overload is chosen here, so a null rhs throws a
        // NullPointerException.
        return lhs.equals(rhs);
    }
}
