package com.belvovio.editor.internal.c.a.pd.internal.encoding2;

import com.belvovio.editor.internal.c.a.pd.internal.fallback.NamedOperatorList;
import com.belvovio.editor.internal.c.a.pd.internal.fallback.TwoLevelCache;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PageObject;

/**
 * Splits a PDF string into its glyphs: the decoded text with one item (char, glyph) per
 * character code.
 */
public interface TextSegmenter {

    NamedOperatorList getGlyphPositions(PageObject text, boolean isStandardEncoding);

    /**
     * As getGlyphPositions, with the items of each code kept per font in the cache.
     */
    NamedOperatorList getPositionedGlyphs(PageObject text, boolean isStandardEncoding, TwoLevelCache cache);
}
