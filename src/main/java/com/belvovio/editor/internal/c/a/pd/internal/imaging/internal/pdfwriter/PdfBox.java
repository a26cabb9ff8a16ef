package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfwriter;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * The enumeration of page regions.
 */
public final class PdfBox extends EnumBase {
    /**
     * The boundaries of the physical medium on which the page is displayed or printed.
     */
    public static final int mediaBox = 0;
    /**
     * The region to which the contents of the page should be clipped.
     */
    public static final int cropBox = 1;
    /**
     * The region to which the contents of the page should be clipped for output
     * production.
     */
    public static final int bleedBox = 2;
    /**
     * The intended dimensions of the finished page.
     */
    public static final int trimBox = 3;
    /**
     * The extent of the page's meaningful content.
     */
    public static final int artBox = 4;

    static {
        // Runs once when the class loads, registering the names used for name lookup of these
        // constants.
        EnumBase.register(new ConstantsRegistry());
    }

    /**
     * The constructor is private, so the class is never instantiated and only its int constants
     * are used.
     */
    private PdfBox() {
    }

    private static final class ConstantsRegistry
            extends ConstantEnumBuilder {
        ConstantsRegistry() {
            super(PdfBox.class, Integer.class);
            // Registered names match the PDF box key names without the leading slash.
            addConstant("MediaBox", mediaBox);
            addConstant("CropBox", cropBox);
            addConstant("BleedBox", bleedBox);
            addConstant("TrimBox", trimBox);
            addConstant("ArtBox", artBox);
        }
    }
}
