package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.internal.errors4.UnsupportedFormatException;
import com.belvovio.editor.internal.c.a.s.internal.errors5.FontLoadException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Builer list of subtables for lookup OpenTypeLayoutType.PairKerning.
 *
 */
class PairAdjustmentLookup extends LookupSubtableBuilder
{
    /**
     * Initializes a new instance of the {@link LookupSubtableBuilder} class.
     *
     * @param lookup Lookup table (GPOS or GSUB table).
     * @param index  Index of requested lookup table.
     */
    PairAdjustmentLookup(OpenTypeTable lookup, int index)
    {
        super(lookup, index);
    }

    /**
     * Create list of lookup subtables in current lookup.
     */
    @Override
    protected void createSubtables()
    {
        // Builds one applier per subtable, in the lookup's subtable order.
        appliers = new SubtableApplier[lookup.getSubtables().size()];
        for (int i = 0; i < lookup.getSubtables().size(); i++)
        {
            // Only format 2 subtables are supported. A subtable stored by the reader as
            // UnknownLookupSubtable fails here with UnsupportedFormatException. The message names
            // the lookup format as {0} and the subtable format as {1}.
            if (((LookupSubtable) lookup.getSubtables().get_Item(i)).getFormat() != 2)
                throw new UnsupportedFormatException(StringHelper.format("Unsupported format {1} for lookup type: {0}",
                        new Object[]{TypeHelper.box(lookup.getFormat()),
                        TypeHelper.box(((LookupSubtable) lookup.getSubtables().get_Item(i)).getFormat())}));

            PairClassSubtable pairSubtable = TypeHelper.safeCast(lookup.getSubtables().get_Item(i), PairClassSubtable.class);
            // Reached if a format 2 entry is not a PairClassSubtable.
            if (pairSubtable == null)
                throw new FontLoadException(StringHelper.format("Incorrect table passed for lookup {0}",
                        new Object[]{TypeHelper.box(lookup.getFormat())}));

            appliers[i] = new PairKerningRule(pairSubtable, lookup);
        }
    }
}
