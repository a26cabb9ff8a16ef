package com.belvovio.editor.options;

/**
 * Acts as an enumeration of byte codes 0 to 6 in declaration order. The class cannot be
 * instantiated, so only its constants are used.
 */
public final class PdfCompliance
{
    /** Plain PDF 1.7 format. */
    public static final byte Pdf17 = 0;
    /** PDF 2.0 format. */
    public static final byte Pdf20 = 1;
    /** PDF/A-1a compliant format. */
    public static final byte PdfA1a = 2;
    /** PDF/A-1b compliant format. */
    public static final byte PdfA1b = 3;
    /** PDF/A-2a compliant format. */
    public static final byte PdfA2a = 4;
    /** PDF/A-2u compliant format. */
    public static final byte PdfA2u = 5;
    /** PDF/UA compliant format. */
    public static final byte PdfUa1 = 6;

    // Prevent from construction as the class acts a namespace
    private PdfCompliance() { }
}
