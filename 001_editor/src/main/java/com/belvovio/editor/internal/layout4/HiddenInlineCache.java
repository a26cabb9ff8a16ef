/*
 * Caches Inline.isDeletedOrHidden results keyed by the inline's hashCode, so the check runs once
 * per hash until clearCache empties the table.
 */
package com.belvovio.editor.internal.layout4;

final class HiddenInlineCache
{
    private com.belvovio.editor.internal.support.internal.CharRankTable cache = new com.belvovio.editor.internal.support.internal.CharRankTable();

    final boolean isHidden(Inline inline)
    {
        int hash = inline.hashCode();

        if (cache.containsKey(hash))
            return com.belvovio.editor.internal.support.internal.MapUtil.unboxBoolean(cache.get(hash));
        else
        {
            boolean hidden = inline.isDeletedOrHidden();

            cache.put(hash, com.belvovio.editor.internal.support.internal.MapUtil.boxBoolean(hidden));
            return hidden;
        }
    }

    /**
     * After this, the next isHidden call for each hash calls isDeletedOrHidden again.
     */
    final void clearCache()
    {
        cache.clear();
    }
}
