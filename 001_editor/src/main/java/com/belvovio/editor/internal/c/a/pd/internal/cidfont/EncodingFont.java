package com.belvovio.editor.internal.c.a.pd.internal.cidfont;

import com.belvovio.editor.internal.c.a.pd.internal.cmap2.EmbeddedCMap;

/**
 * A font whose codes are decoded through an embedded CMap (AbstractFontMapper wraps it).
 */
public interface EncodingFont {

    /**
     * The embedded CMap of the font's encoding, or null when the font has none.
     */
    EmbeddedCMap getEncodingData();
}
