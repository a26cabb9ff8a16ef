package com.belvovio.editor.internal.c.a.pd.internal.cidfont;

import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontProgram;

/**
 * A PDF font as its encodings see it (GlyphEncoding.getPdfFont): a DocumentHost with its font
 * dictionary, the font program the codes are mapped to, and how codes reach glyphs.
 */
public interface FontDictionary extends DocumentHost {

    /**
     * The font's dictionary (/Encoding, /ToUnicode... are read from it).
     */
    PdfDictionary getDictionary();

    /**
     * The font program the glyphs come from.
     */
    FontProgram getFont();

    /**
     * Whether this is a composite (Type0) font.
     */
    boolean isComposite();

    /**
     * Whether character codes go through the font's code map before the glyph lookup.
     */
    boolean usesCodeMapping();

    /**
     * Whether CIDs go through a /CIDToGIDMap to reach glyph ids.
     */
    boolean usesCidToGidMap();
}
