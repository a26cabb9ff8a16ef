package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.internal.errors5.FontLoadException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Builer list of subtables for lookup OpenTypeLayoutType.MarkToBase.
 *
 */
class MarkToBaseLookup extends LookupSubtableBuilder
{
    /**
     * Initializes a new instance of the {@link LookupSubtableBuilder} class.
     *
     * @param lookup Lookup table (GPOS or GSUB table).
     * @param index  Index of requested lookup table.
     */
    MarkToBaseLookup(OpenTypeTable lookup, int index)
    {
        super(lookup, index);
    }

    /**
     * Create list of lookup subtables in current lookup.
     */
    @Override
    protected void createSubtables()
    {
        // The array length equals the subtable count, so applier i always belongs to subtable i.
        appliers = new SubtableApplier[lookup.getSubtables().size()];
        for (int i = 0; i < lookup.getSubtables().size(); i++)
        {
            MarkToBaseSubtable subtable = TypeHelper.safeCast(lookup.getSubtables().get_Item(i), MarkToBaseSubtable.class);
            // Any entry of another type, such as an UnknownLookupSubtable, aborts building with
            // FontLoadException.
            if (subtable == null)
                throw new FontLoadException(StringHelper.format("Incorrect table passed for lookup {0}",
                        new Object[]{TypeHelper.box(lookup.getFormat())}));

            appliers[i] = new MarkToBaseRule(subtable, lookup);
        }
    }
}
