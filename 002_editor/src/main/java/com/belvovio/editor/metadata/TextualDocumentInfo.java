package com.belvovio.editor.metadata;

import com.belvovio.editor.formats.TextualFormats;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;

import java.nio.charset.Charset;

/**
 * Represents the document information of a text document, i.e. the format, encoding, size, etc. Implements the <see cref="IDocumentInfo"/>.
 */
public class TextualDocumentInfo implements IDocumentInfo
{
    /**
     * Gets the format of the document.
     */
    public final TextualFormats getFormat()
    {
        return this.format;
    }

    private TextualFormats format;

    /**
     * Gets the number of pages of the document. Always 1, since textual documents are not paged.
     */
    public final int getPageCount()
    {
        // Fixed at 1 whatever the size, so there is no field behind it.
        return 1;
    }

    /**
     * Gets the file size in bytes.
     */
    public final long getSize()
    {
        return this.size;
    }

    private long size;

    /**
     * Gets a value indicating whether this document is encrypted. Always <c>false</c> for textual documents.
     */
    public final boolean isEncrypted()
    {
        // Fixed at false; the constructors take no encrypted flag.
        return false;
    }

    /**
     * Gets the encoding of the document, i.e. how the text characters are encoded in this file.
     */
    public final Charset getEncoding()
    {
        // Converts on every call rather than storing a Charset; the Encoding stays the stored
        // form.
        return Encoding.toJava(this.getEncodingInternal());
    }

    public Encoding getEncodingInternal()
    {
        return this._encoding;
    }

    private Encoding _encoding;

    /**
     * Initializes a new instance of the <see cref="TextualDocumentInfo"/> class.
     */
    public TextualDocumentInfo()
    {
        this.format = null;
        this.size = 0;
        this._encoding = null;
    }

    /**
     * Initializes a new instance of the <see cref="TextualDocumentInfo"/> class.
     *
     * @param format The format.
     * @param size The size.
     * @param encoding The encoding of the document.
     */
    public TextualDocumentInfo(TextualFormats format, long size, Encoding encoding)
    {
        this.format = format;
        this.size = size;
        this._encoding = encoding;
    }

    /**
     * Copies the Encoding reference, so both instances share one Encoding object.
     */
    public void CloneTo(TextualDocumentInfo other)
    {
        other.format = this.format;
        other.size = this.size;
        other._encoding = this._encoding;
    }

    /**
     * Builds an empty instance, then fills every field through CloneTo.
     */
    public TextualDocumentInfo Clone()
    {
        TextualDocumentInfo obj = new TextualDocumentInfo();
        this.CloneTo(obj);
        return obj;
    }

    /**
     * Does not call super.clone(), so no CloneNotSupportedException can arise and the result is
     * always a TextualDocumentInfo.
     */
    @Override
    public Object clone() {
        return Clone();
    }

    /**
     * Unlike the other infos, the encoding is part of equality.
     */
    private boolean equalsFields(TextualDocumentInfo other)
    {
        return ObjectExtensions.equals(other.format, this.format)
            && other.size == this.size
            && ObjectExtensions.equals(other._encoding, this._encoding);
    }

    @Override
    public boolean equals(Object other) {
        if (ObjectExtensions.referenceEquals((TextualDocumentInfo)null, other))
        {
            return false;
        }

        if (ObjectExtensions.referenceEquals(this, other))
        {
            return true;
        }

        if (!(other instanceof TextualDocumentInfo))
        {
            return false;
        }

        return this.equalsFields((TextualDocumentInfo)other);
    }

    /**
     * first must be non-null. A null second reaches equals(Object) and gives false.
     */
    public static boolean equals(TextualDocumentInfo first, TextualDocumentInfo second)
    {
        return first.equals(second);
    }
}
