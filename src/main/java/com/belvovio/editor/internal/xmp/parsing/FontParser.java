package com.belvovio.editor.internal.xmp.parsing;

import com.belvovio.editor.internal.c.a.s.internal.xmp.XmpDocument;

/**
 * Base of the parsers that read a whole XMP packet, given as text, into an {@link XmpDocument}.
 */
public abstract class FontParser {
    /** Raw xmp metadata. */
    protected final String xmp;

    /** Validation flag of the parser. */
    protected final boolean validate;

    /**
     * @param xmp      Raw xmp metadata.
     * @param validate Validation flag of the parser.
     */
    protected FontParser(String xmp, boolean validate) {
        this.xmp = xmp;
        this.validate = validate;
    }

    /**
     * Parses the xmp text.
     *
     * @return Parsed xmp document.
     */
    protected abstract XmpDocument parse();

    /**
     * Parses the xmp text of this parser; each call parses it anew.
     *
     * @return Parsed xmp document.
     */
    public XmpDocument getXmpDocument() {
        return parse();
    }
}
