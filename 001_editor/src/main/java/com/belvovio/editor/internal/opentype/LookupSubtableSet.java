/*
 * Builds the matcher array for a lookup. initialize overrides a MarkingMatchRule hook and wraps
 * each subtable of the owning lookup in a SingleGlyphMatcher, keeping the lookup's order.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class LookupSubtableSet extends MarkingMatchRule
{
    public LookupSubtableSet(LookupTable lookupTable, int keepSpaceContext)
    {
        super(lookupTable, keepSpaceContext);
    }

    @Override
    protected void initialize()
    {
        // The array has one slot per subtable, and a rejected subtable throws, leaving later slots
        // unfilled.
        subtables = new ContextRule[owner.getSubtables().size()];
        for (int i = 0; i < owner.getSubtables().size(); i++)
        {
            // Only subtables whose index is 1 are accepted. The message shows
            // owner.getLength() in the lookup slot and the subtable index as the format.
            if (((IndexedRecord)owner.getSubtables().get_Item(i)).getIndex() != 1)
            {
                throw new FontFormatException2(com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.format("Unsupported format {1} for lookup type: {0}", new Object[]{Integer.valueOf(owner.getLength()), Integer.valueOf(((IndexedRecord)owner.getSubtables().get_Item(i)).getIndex())}));
            }

            // castOrNull yields null when the item is not a TtfTableRecord, and that case becomes
            // a FontStateException.
            TtfTableRecord s = TypeHelper.castOrNull(owner.getSubtables().get_Item(i), TtfTableRecord.class);
            if (s == null)
            {
                throw new FontStateException(com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.format("Incorrect table passed for lookup {0}", new Object[]{Integer.valueOf(owner.getLength())}));
            }

            subtables[i] = new SingleGlyphMatcher(s, owner);
        }
    }
}
