/*
 * Pairs a paragraph format source with a property set target and carries an IndexedSlots cache
 * created with each binding; source and target can be replaced, the cache instance cannot.
 */
package com.belvovio.editor.internal.layout4;

final class ResourceBinding
{
    private ParagraphFormat4 source;
    private PropertySet target;
    private IndexedSlots cache = new IndexedSlots();

    final ParagraphFormat4 getSource()
    {
        return source;
    }
    final void setSource(ParagraphFormat4 source)
    {
        this.source = source;
    }

    final PropertySet getTarget()
    {
        return target;
    }
    final void setTarget(PropertySet target)
    {
        this.target = target;
    }
    final IndexedSlots getCache()
    {
        return cache;
    }
}
