package com.belvovio.editor.internal.c.a.pd.internal.cidfont;

/**
 * The destination encoding handed down a font fallback chain (FontSearcher.searchWithFlags,
 * FontResolver.matchesTextWithEncoding) to a font's tryGetCharactersWith. When it is mandatory,
 * text a symbolic font can show through its own glyphs must still go through the encoding.
 */
public interface EncodingTable {

    /**
     * Whether text must be encoded through this table even when the font could show it directly.
     */
    boolean isMandatory();
}
