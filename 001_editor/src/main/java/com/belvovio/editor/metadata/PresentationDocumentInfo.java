package com.belvovio.editor.metadata;

import com.belvovio.editor.formats.PresentationFormats;
import com.belvovio.editor.htmlcss.resources.images.vector.SvgImage;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.presentation.SlideSvgRenderer;

/**
 * Holds presentation information.
 */
public class PresentationDocumentInfo implements IDocumentInfo {
    private final PresentationFormats format = new PresentationFormats();

    /**
     * Gets a document format.
     */
    @Override
    public final PresentationFormats getFormat() {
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
     * Gets  a value indicating whether a document is password protected.
     */
    @Override
    public final boolean isEncrypted() {
        return encrypted;
    }

    /**
     * password and stream are kept only for generatePreview. A default-constructed instance has
     * both set to null.
     */
    private String password;

    private Stream stream;

    /**
     * Creates a new instance of a {@code PresentationDocumentInfo} class.
     */
    public PresentationDocumentInfo() {
        pageCount = 0;
        size = 0;
        encrypted = false;
        password = null;
        stream = null;
    }

    /**
     * Creates a new instance of a {@code PresentationDocumentInfo} class.
     * 
     * @param format
     *            The format.
     * @param pageCount
     *            The number of slides.
     * @param size
     *            The size of a document in byte.
     * @param encrypted
     *            If set to {@code true} the document is password protected.
     * @param stream
     *            The stream.
     * @param password
     *            The password.
     */
    PresentationDocumentInfo(PresentationFormats format, int pageCount, long size, boolean encrypted, Stream stream, String password) {
        format.CloneTo(this.format);
        this.pageCount = pageCount;
        this.size = size;
        this.encrypted = encrypted;
        this.stream = stream;
        this.password = password;
    }

    /**
     * Renders one slide as SVG from the stream and password captured at construction.
     */
    public final SvgImage generatePreview(int slideIndex) {
        // Negative indices and indices above pageCount are rejected before rendering. Every other
        // index is passed to the renderer unchanged.
        if (slideIndex < 0) {
            throw new IllegalArgumentException("Slide index cannot be lesser then " + slideIndex);
        }
        if (slideIndex > pageCount) {
            throw new IllegalArgumentException(
                    StringExtensions.format("Slide index cannot exceed the number of slides in this presentation ({0})", pageCount));
        }
        return SlideSvgRenderer.renderSlideAsSvg(stream, password, slideIndex);
    }

    public void CloneTo(PresentationDocumentInfo toStruct) {
        format.CloneTo(toStruct.format);
        toStruct.pageCount = pageCount;
        toStruct.size = size;
        toStruct.encrypted = encrypted;
        toStruct.password = password;
        // The stream is copied by reference, so a clone and its source share one Stream object.
        toStruct.stream = stream;
    }

    /**
     * Makes a copy of the current instance.
     */
    public PresentationDocumentInfo Clone() {
        PresentationDocumentInfo memberwiseClone = new PresentationDocumentInfo();
        this.CloneTo(memberwiseClone);
        return memberwiseClone;
    }

    @Override
    public Object clone() {
        return Clone();
    }

    private boolean equalsFields(PresentationDocumentInfo other) {
        // Unlike the other info classes, equality here also includes password and stream.
        return ObjectExtensions.equals(other.format, this.format) && other.pageCount == this.pageCount && other.size == this.size
                && other.encrypted == this.encrypted && ObjectExtensions.equals(other.password, this.password)
                && ObjectExtensions.equals(other.stream, this.stream);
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

        if (!(obj instanceof PresentationDocumentInfo)) {
            return false;
        }

        return equalsFields((PresentationDocumentInfo) obj);
    }

    public static boolean equals(PresentationDocumentInfo lhs, PresentationDocumentInfo rhs) {
        // lhs must be non-null. This class has no typed equals overload, so equals(Object) runs
        // and a null rhs yields false instead of throwing.
        return lhs.equals(rhs);
    }
}
