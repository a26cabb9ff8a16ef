package com.belvovio.editor.internal.c.a.e.internal.fontregistry;

import com.belvovio.editor.internal.util.PrivateUseChars;
import com.belvovio.editor.internal.collections2.Hashtable2;

public class CharToGlyphMap {
    private final Hashtable2 glyphMap = new Hashtable2();
    private CmapSubtable fallback;
    private boolean caseFold;

    public CharToGlyphMap(boolean caseFold) {
        this.caseFold = caseFold;
    }

    /**
     * The exact character is tried first. With case folding on, there is one retry with the
     * character mapped into or out of the private-use range. The fallback is never consulted here.
     */
    public final CmapSubtable lookup(char ch) {
        CmapSubtable glyph = (CmapSubtable) glyphMap.lookup(ch);
        if (glyph != null) {
            return glyph;
        }

        if (caseFold) {
            if (PrivateUseChars.isPrivateUse(ch)) {
                return (CmapSubtable) glyphMap.lookup(
                        PrivateUseChars.fromPrivateUse(ch));
            } else {
                return (CmapSubtable) glyphMap.lookup(
                        PrivateUseChars.toPrivateUse(ch));
            }
        }

        return null;
    }

    public final void addSubtable(CmapSubtable subtable) {
        // A later subtable for the same character replaces the earlier one.
        glyphMap.set(subtable.getCharacter(), subtable);
    }

    public final CmapSubtable getFallback() {
        return fallback;
    }

    public final void setFallback(CmapSubtable value) {
        fallback = value;
    }
}
