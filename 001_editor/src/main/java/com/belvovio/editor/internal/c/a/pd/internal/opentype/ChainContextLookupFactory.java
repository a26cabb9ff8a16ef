/*
 * Builds one applier for each subtable of the lookup held by the base factory when the base class
 * asks it to initialise subtables. Each subtable must cast to MarkToBaseSubtable and is wrapped in
 * a ChainContextApplier together with the lookup. A subtable that fails the cast stops the build
 * with a LayoutException.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 * Class that creates appliers for the subtables of a chaining contextual lookup
 */
class ChainContextLookupFactory extends LookupSubtableFactory
{
    ChainContextLookupFactory(FontTable2 table, int lookupId)
    {
        super(table, lookupId);
    }

    @Override
    protected void initSubtables()
    {
        // The array is sized to the subtable count, so applier i lines up with subtable i.
        subtables = new LookupApplier[lookup.getSubTables().size()];
        for (int i = 0; i < lookup.getSubTables().size(); i++)
        {
            MarkToBaseSubtable subTable = TypeHelper.castTo(lookup.getSubTables().get_Item(i), MarkToBaseSubtable.class);
            // A null result from the cast is treated as a subtable of the wrong type.
            if (subTable == null)
            {
                throw new LayoutException(StringUtil.format("Incorrect table passed for lookup {0}", new Object[]{StringHelper.toText(Integer.valueOf(lookup.getLength()))}));
            }

            subtables[i] = new ChainContextApplier(subTable, lookup);
        }
    }
}
