package com.belvovio.editor.internal.c.a.pd.internal.cidfont;

import com.belvovio.editor.internal.c.a.pd.internal.encoding2.GlyphEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.objects.EngineImageRef;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontContext;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontProgram;

/**
 * A font object of a PDF document (Type0, CID, Type1, TrueType, Type3 font) as its users see it:
 * its dictionary's object, name and descriptor, the font program behind it, its encoding, and
 * whether it is embedded or a subset.
 */
public interface DocumentHost {

    /**
     * The object number of the font's dictionary (the key fonts are told apart by).
     */
    int getObjectNumber();

    /**
     * The font's indirect reference.
     */
    EngineImageRef getObjectReference();

    /**
     * The font's dictionary object.
     */
    PdfObject getPdfObject();

    /**
     * The font's name as text.
     */
    String getFontName();

    /**
     * The font's name as a name object.
     */
    PdfName getNameObject();

    boolean hasName();

    /**
     * The font's /Subtype.
     */
    PdfName getSubtype();

    /**
     * The six-letter tag of a subset font's name ("ABCDEF" of "ABCDEF+Name").
     */
    String getSubsetTag();

    boolean isSubset();

    void setSubset(boolean value);

    boolean isEmbedded();

    void setEmbedded(boolean value);

    boolean isLoaded();

    boolean isStandard();

    boolean isStandardSubstitution();

    boolean isDetached();

    boolean isSubsetEligible();

    boolean isFallbackEligible();

    boolean isFallbackAllowed();

    boolean isCidFontAvailable();

    FontProgram getFontProgram();

    GlyphMap getFontDescriptor();

    FontContext getFontContext();

    GlyphEncoding getEncoding();

    GlyphMap getGlyphMap();

    boolean isItalic();

    boolean isBold();

    boolean isFixedPitch();

    double getDefaultWidth();

    double getAscent(double fontSize);

    double getDescent(double fontSize);

    double getBaselineOffset(double width);

    double measureHeight(double fontSize);

    /**
     * The given font size in text space units of this font.
     */
    double scale(double fontSize);

    /**
     * Releases what the font holds loaded (program, widths).
     */
    void release();
}
