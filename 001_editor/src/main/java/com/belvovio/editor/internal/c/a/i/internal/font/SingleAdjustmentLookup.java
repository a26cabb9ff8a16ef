package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.internal.errors4.UnsupportedFormatException;
import com.belvovio.editor.internal.c.a.s.internal.errors5.FontLoadException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Builds list of subtables for single adjustment lookups.
 *
 */
class SingleAdjustmentLookup extends LookupSubtableBuilder
{
    /**
     * Initializes a new instance of the {@link LookupSubtableBuilder} class.
     *
     * @param lookup Lookup table (GPOS or GSUB table).
     * @param index  Index of requested lookup table.
     */
    SingleAdjustmentLookup(OpenTypeTable lookup, int index)
    {
        super(lookup, index);
    }

    /**
     * Create list of lookup subtables in current lookup.
     */
    @Override
    protected void createSubtables()
    {
        // Builds one applier per subtable, in order, so applier i belongs to subtable i.
        appliers = new SubtableApplier[lookup.getSubtables().size()];
        for (int i = 0; i < lookup.getSubtables().size(); i++)
        {
            // Only format 1 is accepted. Any other format, including one the reader wrapped in
            // UnknownLookupSubtable, throws UnsupportedFormatException with the lookup format as
            // {0} and the subtable format as {1}.
            if (((LookupSubtable) lookup.getSubtables().get_Item(i)).getFormat() != 1)
                throw new UnsupportedFormatException(StringHelper.format("Unsupported format {1} for lookup type: {0}",
                        new Object[]{TypeHelper.box(lookup.getFormat()),
                        TypeHelper.box(((LookupSubtable) lookup.getSubtables().get_Item(i)).getFormat())}));

            SingleAdjustmentSubtable subtable = TypeHelper.safeCast(lookup.getSubtables().get_Item(i),
                    SingleAdjustmentSubtable.class);

            // Guards against a format 1 entry that is some other subtable type.
            if (subtable == null)
                throw new FontLoadException(StringHelper.format("Incorrect table passed for lookup {0}",
                        new Object[]{TypeHelper.box(lookup.getFormat())}));

            appliers[i] = new SingleAdjustmentRule(subtable, lookup);
        }
    }
}
