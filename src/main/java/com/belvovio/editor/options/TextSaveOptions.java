package com.belvovio.editor.options;

import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;

import java.nio.charset.Charset;

/**
 * Represents options for saving an edited document to plain text (TXT).
 */
public final class TextSaveOptions implements ISaveOptions
{
    /**
     * Null until set; the saver then writes UTF-8. The Charset accessors convert to and from this
     * internal type on every call, while the Internal accessors read and store it unchanged.
     */
    private Encoding encoding;
    /**
     * Both flags default to false until their setters are called.
     */
    private boolean addBidiMarks;
    private boolean preserveTableLayout;

    /**
     * Gets the text encoding which will be used when writing output document.
     */
    public final Charset getEncoding()
    {
        return Encoding.toJava(getEncodingInternal());
    }

    public Encoding getEncodingInternal() {
        return encoding;
    }

    /**
     * Sets the text encoding which will be used when writing output document.
     */
    public final void setEncoding(Charset value)
    {
        setEncodingInternal(Encoding.fromJava(value));
    }

    public void setEncodingInternal(Encoding value) {
        encoding = value;
    }

    /**
     * Gets a flag, which specifies whether to add bi-directional marks before each BiDi run when
     * exporting in plain text format.
     */
    public final boolean getAddBidiMarks() {
        return addBidiMarks;
    }

    /**
     * Sets a flag, which specifies whether to add bi-directional marks before each BiDi run when
     * exporting in plain text format.
     */
    public final void setAddBidiMarks(boolean value) {
        addBidiMarks = value;
    }

    /**
     * Gets a flag, which specifies whether the program should attempt to preserve layout of
     * tables when saving in the plain text format.
     */
    public final boolean getPreserveTableLayout() {
        return preserveTableLayout;
    }

    /**
     * Sets a flag, which specifies whether the program should attempt to preserve layout of
     * tables when saving in the plain text format.
     */
    public final void setPreserveTableLayout(boolean value) {
        preserveTableLayout = value;
    }
}
