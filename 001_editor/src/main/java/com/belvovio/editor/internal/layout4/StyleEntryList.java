/*
 * A list of style holders whose cached values are resolved into style indices through a
 * ValueIndexer and written onto each holder's style.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;
import java.util.Iterator;

final class StyleEntryList extends ArrayList<StyleHolder>
{
    final void applyResolvedValues(ValueIndexer indexer)
    {
        Iterator<StyleHolder> iter = this.iterator();
        while (iter.hasNext())
        {
            StyleHolder entry;
            Style desc = (entry = iter.next()).style;
            // Each of the three values is resolved only when present; the next-style lookup passes
            // the style's own id as the second argument, where the other two pass 12287.
            if (entry.cachedValue != null)
                desc.setBaseStyleIndex(indexer.findIndex(entry.cachedValue, 12287));

            if (entry.cachedResult != null)
                desc.setNextStyleIndex(indexer.findIndex(entry.cachedResult, desc.getStyleId()));

            if (entry.cachedExtra != null)
                desc.setLinkedStyleIndex(indexer.findIndex(entry.cachedExtra, 12287));
        }
    }
}
