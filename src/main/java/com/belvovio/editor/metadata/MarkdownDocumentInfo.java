package com.belvovio.editor.metadata;

import com.belvovio.editor.formats.TextualFormats;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;

/**
 * Holds Markdown document information.
 */
public class MarkdownDocumentInfo implements IDocumentInfo {
    /**
     * Gets a document format.
     */
    @Override
    public final TextualFormats getFormat() {
        // The format is fixed to Md and not stored, so copying and equality use only pageCount and
        // size.
        return TextualFormats.Md;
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
     * Gets a value indicating whether a document is password protected.
     */
    @Override
    public final boolean isEncrypted() {
        // Markdown is always reported as not password protected.
        return false;
    }

    /**
     * Creates a new instance of a {@code MarkdownDocumentInfo} class.
     */
    public MarkdownDocumentInfo() {
        // A default instance reports zero pages and zero bytes.
        pageCount = 0;
        size = 0;
    }

    /**
     * Creates a new instance of a {@code MarkdownDocumentInfo} class.
     * 
     * @param pageCount
     *            The pages count.
     * @param size
     *            The size of document in bytes.
     */
    public MarkdownDocumentInfo(int pageCount, long size) {
        this.pageCount = pageCount;
        this.size = size;
    }

    /**
     * Checks whether two {@code MarkdownDocumentInfo} instances are equal.
     */
    public final boolean equals(MarkdownDocumentInfo other) {
        // other must be non-null; it is dereferenced directly.
        return pageCount == other.pageCount && size == other.size;
    }

    /**
     * Copies the values of the current instance into the specified instance.
     */
    public void CloneTo(MarkdownDocumentInfo toStruct) {
        toStruct.pageCount = pageCount;
        toStruct.size = size;
    }

    /**
     * Makes a copy of the current instance.
     */
    public MarkdownDocumentInfo Clone() {
        // The default constructor followed by CloneTo gives a copy with the same page count and
        // size.
        MarkdownDocumentInfo memberwiseClone = new MarkdownDocumentInfo();
        this.CloneTo(memberwiseClone);
        return memberwiseClone;
    }

    @Override
    public Object clone() {
        return Clone();
    }

    private boolean equalsFields(MarkdownDocumentInfo other) {
        return other.pageCount == this.pageCount && other.size == this.size;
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

        if (!(obj instanceof MarkdownDocumentInfo)) {
            return false;
        }

        return equalsFields((MarkdownDocumentInfo) obj);
    }

    public static boolean equals(MarkdownDocumentInfo lhs, MarkdownDocumentInfo rhs) {
        // lhs must be non-null. rhs is statically a MarkdownDocumentInfo, so the typed overload
        // runs and a null rhs throws.
        return lhs.equals(rhs);
    }
}
