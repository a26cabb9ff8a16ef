package com.belvovio.editor.options;

/**
 * This enum allows you to specify PDF (Portable Document Format) document file level
 * and conformance. You can pass this enum to <see cref="SaveOptions"/> to change some behavior during conversion process
 * and result document to be more compliant with specified file format.
 */
public final class PdfCompliance {
    /**
     * PDF 1.7 format. This file format also known as ISO 32000-1.
     */
    public static final int Pdf17 = 0;
    /**
     * PDF 2.0 format with file version 2.0. This file format also known as ISO 32000-2.
     */
    public static final int Pdf20 = 1;
    /**
     * PDF/A-1a conformance provides the greatest assurance of long-term access. This conformance guarantees, that
     * every page of the results document has content marks to define the logical reading order and
     * most of the text in the results document is encoded with Unicode.
     */
    public static final int PdfA1a = 2;
    /**
     * PDF/A-1b conformance focuses on reliable reproduction of the visual appearance without the need for the whole
     * logical structure. PDF/A-1b does not require content marks, but it does require that you explicitly set tagged
     * PDF to <b>false</b>. Otherwise you will get an exception.<br/>
     * Requirements for resource embedding and text compactness are set out in ISO 19005-1, Clause 6.3
     * to ensure that embedded fonts have all the necessary glyph definitions and other information to permit accurate rendering
     * on screen and when printed.
     */
    public static final int PdfA1b = 3;
    /**
     * PDF/A-2a conformance. This level includes all requirements of PDF/A-1a level but in addition
     * allows such features as embedding OpenType fonts, transparency effects, layers, and JPEG compression.
     * Also this level requires JavaScript in the document to be removed before conversion to PDF/A-2a.
     * Otherwise you will get an exception.
     * <i>PDF/A-2 is defined by ISO 19005-2 requirements</i>
     */
    public static final int PdfA2a = 4;
    /**
     * PDF/A-2u conformance. This level includes all requirements of PDF/A-1b level but in addition allows such features as embedding
     * OpenType fonts, transparency effects, layers, and JPEG compression.
     */
    public static final int PdfA2u = 5;
    /**
     * PDF/UA-1 (ISO 14289) defines accessibility requirements to be followed by developers to make the content available to readers with disabilities
     * in a format that supports assistive technologies, such as screen readers. PDF/UA includes and builds upon the requirements of
     * PDF/A-1a (ISO 19005-1) with additional and more stringent requirements related to accessibility.
     * Thus, conversion to PDF/UA-1 involves setting an appropriate document language, alt-texts for images,
     * and marking stylistic indents as figures/artifacts, and so on.
     * <b>Note:</b> PDF/UA-1 compatible documents may more likely "fail" to open in designated viewers than PDF/A-1a ones,
     * if their property <b> LangID</b> is set to a code unsupported by a viewer.
     */
    public static final int PdfUa1 = 6;

    /**
     * This class is used only to represent an enumeration of values. Only static
     * fields are defined here. It should NOT be used as object metaphor (creating instances).
     */
    private PdfCompliance() {
    }
}
