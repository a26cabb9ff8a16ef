package com.belvovio.editor.metadata;

import com.belvovio.editor.formats.PresentationFormats;
import com.belvovio.editor.slides.SlideSvgConverter;
import com.belvovio.editor.htmlcss.resources.images.vector.SvgImage;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.presentation.Presentation;

/**
 * Represents a presentation document information.
 *
 * <p>Initializes a new instance of the PresentationDocumentInfo structure
 *
 * @param format The format.
 * @param pageCount The page count.
 * @param size The size.
 * @param encrypted The document is encrypted, i.e. needs opening password.
 */
public class PresentationDocumentInfo implements IDocumentInfo
{
    private PresentationFormats format;
    private int pageCount;
    private long size;
    private boolean encrypted;
    /**
     * The loaded presentation used by generatePreview. It is null after the no-argument
     * constructor.
     */
    private Presentation presentation;

    /** Initializes a new instance of the PresentationDocumentInfo class. */
    public PresentationDocumentInfo()
    {
        this.pageCount = 0;
        this.size = 0;
        this.encrypted = false;
        this.presentation = null;
    }

    /**
     * Package-private and unchecked; pageCount is what bounds generatePreview.
     */
    PresentationDocumentInfo(
        PresentationFormats format, int pageCount, long size, boolean encrypted, Presentation presentation)
    {
        this.format = format;
        this.pageCount = pageCount;
        this.size = size;
        this.encrypted = encrypted;
        this.presentation = presentation;
    }

    /**
     * Gets the document file format.
     *
     * @return The file format.
     */
    @Override
    public final PresentationFormats getFormat()
    {
        // Narrows the return type to PresentationFormats, so callers need no cast.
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
        return this.encrypted;
    }

    /**
     * Generates preview of one slide
     *
     * @param slideIndex Index of the slide in the presentation. Indexation starts from 0.
     *
     * @return SVG vector image to be used for preview
     */
    public final SvgImage generatePreview(int slideIndex)
    {
        // Valid indexes are 0 to pageCount - 1. For example, with pageCount 3, indexes 0, 1 and 2
        // render and 3 throws.
        if (slideIndex < 0)
        {
            throw new ArgumentOutOfRangeException("slideIndex", slideIndex, "Slide index cannot be lesser then 0");
        }

        // With the default pageCount of 0 every index throws here, so a null presentation is never
        // passed to the renderer.
        if (slideIndex >= this.pageCount)
        {
            throw new ArgumentOutOfRangeException(
                "slideIndex",
                slideIndex,
                StringExtensions.format(
                    "Slide index cannot exceed the number of slides in this presentation ({0})", this.pageCount));
        }

        SvgImage previewImage = SlideSvgConverter.renderSlideSvg(this.presentation, slideIndex);
        return previewImage;
    }

    /**
     * Clones current object into another one
     * @param obj The object to share data with.
     */
    public void CloneTo(PresentationDocumentInfo obj)
    {
        obj.format = this.format;
        obj.pageCount = this.pageCount;
        obj.size = this.size;
        obj.encrypted = this.encrypted;
        // The Presentation reference is shared, so a clone and its original render previews from
        // the same object.
        obj.presentation = this.presentation;
    }

    /**
     * Performs strict clone of current object
     */
    public PresentationDocumentInfo Clone()
    {
        PresentationDocumentInfo clone = new PresentationDocumentInfo();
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
    private boolean fieldsEqual(PresentationDocumentInfo obj)
    {
        // Unlike the other info types, equality here also includes the Presentation object.
        return ObjectExtensions.equals(obj.format, this.format) && obj.pageCount == this.pageCount &&
            obj.size == this.size && obj.encrypted == this.encrypted &&
            ObjectExtensions.equals(obj.presentation, this.presentation);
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

        if (!(obj instanceof PresentationDocumentInfo))
        {
            return false;
        }

        return this.fieldsEqual((PresentationDocumentInfo)obj);
    }

    /**
     * Indicates whether the values in the two objects are equal
     *
     * @param obj1 First object to compare.
     * @param obj2 Second object to compare.
     * @return true if obj1 and obj2 represent the same value; otherwise, false.
     */
    public static boolean equals(PresentationDocumentInfo obj1, PresentationDocumentInfo obj2)
    {
        // There is no typed overload in this class, so this calls equals(Object). A null obj2
        // returns false, and only a null obj1 throws NullPointerException.
        return obj1.equals(obj2);
    }
}
