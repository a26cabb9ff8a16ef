/*
 * Holds the prefixed keys of the pdf metadata schema, each joined from the "pdf" prefix and a
 * local name.
 */
package com.belvovio.editor.internal.c.a.s.internal.pdfschema;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class PdfKeys {
    public static final String KEYWORDS = StringHelper.concat(new String[] { "pdf", ":keywords" });

    public static final String PRODUCER = StringHelper.concat(new String[] { "pdf", ":producer" });

    public static final String PDF_VERSION = StringHelper.concat(new String[] { "pdf", ":PDFVersion" });

    /**
     * PdfMetadata compares this with a lower-cased key, so it only matches while it stays all
     * lower case.
     */
    public static final String TRAPPED = StringHelper.concat(new String[] { "pdf", ":trapped" });
}
