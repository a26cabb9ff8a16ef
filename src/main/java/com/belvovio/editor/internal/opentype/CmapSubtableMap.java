/*
 * Two-level map from platform id to a dictionary keyed by each subtable's intValue. addSubtable
 * creates the inner dictionary on first use.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;

public class CmapSubtableMap extends Dictionary<Integer, Dictionary<Integer, ValuePair>>
{
    /**
     Adds new cmap subtable
     
     @param platformId Subtable platform ID.
     @param subtable Subtable to add.
    */
    public final void addSubtable(int platformId, ValuePair subtable)
    {
        if (!super.containsKey(platformId))
        {
            super.set_Item(platformId, new Dictionary<Integer, ValuePair>());
        }

        Dictionary<Integer, ValuePair> dictionary = super.get_Item(platformId);
        // The first subtable added for a given platform and intValue is kept, and later ones are
        // ignored.
        if (!dictionary.containsKey(subtable.intValue))
        {
            dictionary.addItem(subtable.intValue, subtable);
        }
    }
}
