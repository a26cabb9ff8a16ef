/*
 * Looks up per-character metrics by character, with one extra lookup on an alternate form of the
 * character when the map is built with useAlternates set. Entries are added through putEntry, and
 * the fallback entry is only stored and returned, never used by getEntry.
 */
package com.belvovio.editor.internal.c.a.s.internal.fonttables;

import com.belvovio.editor.internal.collections2.Hashtable2;
import com.belvovio.editor.internal.text2.PrivateUseChars;

public class CharMap {

    private final Hashtable2 entries = new Hashtable2();
    private CharMetrics fallback;
    private boolean useAlternates;

    public CharMap(boolean useAlternates) {
        this.useAlternates = useAlternates;
    }

    /**
     * Returns null when the direct lookup misses and either alternates are off or the single
     * alternate lookup also misses.
     */
    public final CharMetrics getEntry(char character) {

        CharMetrics entry = (CharMetrics) entries.lookup(Character.valueOf(character));
        if (entry != null) {
            return entry;
        }

        // Retry with the character moved into or out of the private use range
        if (useAlternates) {
            if (PrivateUseChars.isPrivateUse(character)) {
                return (CharMetrics) entries.lookup(Character.valueOf(PrivateUseChars.stripPrivateUse(character)));
            }
            return (CharMetrics) entries.lookup(Character.valueOf(PrivateUseChars.addPrivateUse(character)));
        }
        return null;
    }

    public final void putEntry(CharMetrics entry) {
        entries.set(entry.getCharacter(), entry);
    }

    public final CharMetrics getFallback() {
        return fallback;
    }

    public final void setFallback(CharMetrics value) {
        fallback = value;
    }
}
