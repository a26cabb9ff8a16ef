package com.belvovio.editor.internal.c.a.pd.internal.cidfont;

import com.belvovio.editor.internal.c.a.pd.internal.objects.ContentStream;
import com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;

/**
 * The font descriptor of a PDF font (its /FontDescriptor dictionary), as DocumentHost's
 * getFontDescriptor and getGlyphMap give it: the dictionary itself, the embedded font file
 * streams, the descriptor flags and the default width.
 */
public interface GlyphMap {

    /**
     * The descriptor's dictionary.
     */
    PdfDictionary getDictionary();

    /**
     * The /Flags entry (bit 3, value 4: symbolic).
     */
    int getFlags();

    /**
     * The /FontFile stream (Type 1 program), or null.
     */
    ContentStream getFontFile();

    /**
     * The /FontFile2 stream (TrueType program), or null.
     */
    ContentStream getFontFile2();

    /**
     * The /FontFile3 stream (program of the subtype the stream names), or null.
     */
    ContentStream getFontFile3();

    /**
     * The default glyph width (/DW or /MissingWidth), or null when absent.
     */
    GlyphProperty getDefaultWidth();

    /**
     * The /Ascent entry, or null when absent.
     */
    GlyphProperty getAscentObject();

    /**
     * The /Descent entry, or null when absent.
     */
    GlyphProperty getDescentObject();
}
