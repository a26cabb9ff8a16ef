package com.belvovio.editor.internal.c.a.pd.internal.patterns;

/**
 * The pattern cache holder.
 */
public class PatternCache {
    /**
     * Only addPattern writes to this map, so every value is a PatternEntry keyed by its own id.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.collections.ObjectDictionary patterns = new com.belvovio.editor.internal.c.a.pd.internal.collections.ObjectDictionary();

    /**
     * Add pattern.
     *
     * @param pattern Pattern.
     * @return Pattern id.
     */
    public int addPattern(PatternEntry pattern) {
        com.belvovio.editor.internal.c.a.pd.internal.validation.ArgumentGuard.notNull(pattern, "pattern");
        // The key comes from the entry itself, and an entry with an existing id is stored under
        // that same key.
        patterns.setItem(pattern.getId(), pattern);
        return pattern.getId();
    }

    /**
     * Informs whether the pattern with given id is available in cache.
     *
     * @param id Pattern id.
     * @return {@code True} if pattern exists.
     */
    public boolean hasPattern(int id) {
        return patterns.containsKey(id);
    }

    /**
     * Get the pattern data.
     *
     * @param id Pattern id.
     * @return Pattern data.
     */
    public float[] getPatternData(int id) {
        // If getItem yields null for an absent id, getData throws NullPointerException; check
        // hasPattern first.
        return ((PatternEntry) patterns.getItem(id)).getData();
    }
}
