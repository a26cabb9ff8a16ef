/*
 * Maps characters to CharMetrics entries keyed by each entry's own character, answers lookups with
 * an optional retry through PrivateUseChars when caseFold is set, and keeps a fallback entry that
 * callers read separately.
 */
package com.belvovio.editor.internal.c.a.e.internal.fontregistry;

import com.belvovio.editor.internal.util.PrivateUseChars;
import com.belvovio.editor.internal.collections2.Hashtable2;
import com.belvovio.editor.internal.c.a.s.internal.fonttables.CharMetrics;

public class CharToGlyphMap {
    private final Hashtable2 glyphMap = new Hashtable2();
    private CharMetrics fallback;
    private boolean caseFold;

    public CharToGlyphMap(boolean caseFold) {
        this.caseFold = caseFold;
    }

    /**
     * Tries the character itself first; when caseFold is set and that misses, it retries once with
     * the private-use counterpart, or the regular one for a private-use character, and returns
     * that result, which may be null. The fallback is never consulted here.
     */
    public final CharMetrics lookup(char ch) {
        CharMetrics glyph = (CharMetrics) glyphMap.lookup(ch);
        if (glyph != null) {
            return glyph;
        }

        if (caseFold) {
            if (PrivateUseChars.isPrivateUse(ch)) {
                return (CharMetrics) glyphMap.lookup(
                        PrivateUseChars.fromPrivateUse(ch));
            } else {
                return (CharMetrics) glyphMap.lookup(
                        PrivateUseChars.toPrivateUse(ch));
            }
        }

        return null;
    }

    public final void addSubtable(CharMetrics subtable) {
        glyphMap.set(subtable.getCharacter(), subtable);
    }

    public final CharMetrics getFallback() {
        return fallback;
    }

    public final void setFallback(CharMetrics value) {
        fallback = value;
    }
}
