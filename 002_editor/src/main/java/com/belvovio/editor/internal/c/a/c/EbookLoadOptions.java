package com.belvovio.editor.internal.c.a.c;

/**
 * Represents eBook load options.
 * 
 */
public class EbookLoadOptions extends HtmlLoadOptions {

    /**
     * Initializes a new instance of the EbookLoadOptions class.
     */
    public EbookLoadOptions() {
        encoding = Encoding.getUTF8();
        m_LoadFormat = 52;
        setAutoFitColsAndRows(true);
    }

    /**
     * Initializes a new instance of the EbookLoadOptions class with the given load format.
     * 
     * @param format File format type
     */
    public EbookLoadOptions(int format) {

        // Runs the default constructor first, so UTF-8 encoding and autofit still apply. Only the
        // load format is replaced.
        this();
        m_LoadFormat = format;
    }
}
