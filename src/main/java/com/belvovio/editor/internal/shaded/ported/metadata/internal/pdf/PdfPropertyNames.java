package com.belvovio.editor.internal.shaded.ported.metadata.internal.pdf;

/**
 * Prefixed names of the properties of the Adobe PDF ("pdf") XMP schema.
 */
public final class PdfPropertyNames {
    public static final String Keywords = "pdf:Keywords";

    public static final String PdfVersion = "pdf:PDFVersion";

    public static final String Producer = "pdf:Producer";

    public static final String Trapped = "pdf:Trapped";

    private PdfPropertyNames() {
    }
}
