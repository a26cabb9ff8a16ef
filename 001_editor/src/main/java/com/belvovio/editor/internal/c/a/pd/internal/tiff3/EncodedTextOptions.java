package com.belvovio.editor.internal.c.a.pd.internal.tiff3;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageOptionsBase2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;

import java.nio.charset.Charset;

/**
 * Class for the export option of text data, which can represent only textual metadata. Derived from
 * {@link ImageOptionsBase2}
 */
@SuppressWarnings("UnusedDeclaration")
public class EncodedTextOptions extends ImageOptionsBase2
{
    /**
     * String value.
     */
    private String value;

    /**
     * Byte order mark boolean flag.
     */
    private boolean byteOrderMark;

    /**
     * Current file encoding.
     */
    private TextEncoding encoding;

    /**
     * Initializes a new instance of the {@link EncodedTextOptions}. {@link EncodedTextOptions#isByteOrderMark} set to {@code true}.
     * The encoding is set to the default one.
     */
    public EncodedTextOptions()
    {
        this.byteOrderMark = true;
        this.encoding = TextEncoding.defaultEncoding();
    }

    /**
     * The encoding object is shared with the source rather than copied.
     */
    public EncodedTextOptions(EncodedTextOptions source)
    {
        super(source);
        this.value = source.value;
        this.encoding = source.encoding;
        this.byteOrderMark = source.byteOrderMark;
    }

    /**
     * Gets the string value.
     */
    public final String getValue()
    {
        return this.value;
    }

    /**
     * Sets the string value.
     */
    public final void setValue(String value)
    {
        this.value = value;
    }

    /**
     * Gets byte order mark boolean flag.
     */
    public final boolean isByteOrderMark()
    {
        return this.byteOrderMark;
    }

    /**
     * Sets byte order mark boolean flag.
     */
    public final void setByteOrderMark(boolean value)
    {
        this.byteOrderMark = value;
    }

    /**
     * Gets the {@link Charset} to use while saving a file.
     */
    public final Charset getCharset()
    {
	    // Derived from the stored encoding on every call; no separate Charset is kept.
	    return TextEncoding.toCharset(this.encoding);
    }

    /**
     * Gets current {@link TextEncoding} to use while saving a file.
     */
    public final TextEncoding getEncoding()
    {
        return this.encoding;
    }

    /**
     * Sets the {@link Charset} to use while saving a file.
     */
    public final void setCharset(Charset value)
    {
	    // setCharset and setEncoding write the same field, so whichever is called last wins.
	    this.encoding = TextEncoding.fromCharset(value);
    }

    /**
     * Sets the {@link TextEncoding} to use while saving a file.
     */
    public final void setEncoding(TextEncoding value)
    {
        // A null encoding is stored as given; getCharset then passes null to
        // TextEncoding.toCharset.
        this.encoding = value;
    }

    @Override
    protected Object memberwiseClone() {
        // Cloning goes through the copy constructor, so the clone shares the encoding object.
        return new EncodedTextOptions(this);
    }
}
