/*
 * Builds appliers for a single adjustment positioning lookup when the base factory initialises its
 * subtables. Each subtable whose format is 1 is cast to SingleAdjustmentFormat1 and wrapped in a
 * SingleAdjustmentApplier together with the lookup. A subtable of any other format stops the loop
 * with FormatException2, so subtables before it get appliers and none after it do. A failed cast
 * raises LayoutException.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.exceptions.FormatException2;

/**
 * Class that creates appliers for the subtables of a "Single Adjustment Positioning" lookup
 */
class SingleAdjustmentLookupFactory extends LookupSubtableFactory
{
    /**
     * Creates new instance of {@link com.belvovio.editor.internal.c.a.pd.internal.opentype.SingleAdjustmentLookupFactory}
     *
     * @param fontTable FontTable table, that provides lookup resolution.
     * @param lookupId Lookup Id
     */
    SingleAdjustmentLookupFactory(FontTable2 fontTable, int lookupId)
    {
        super(fontTable, lookupId);
    }

    @Override
    protected void initSubtables()
    {
        // Sized to the subtable count so each applier sits at the same index as its subtable.
        subtables = new LookupApplier[lookup.getSubTables().size()];

        // Only format 1 subtables are supported
        for (int i = 0; i < lookup.getSubTables().size(); i++)
        {
            // The format is checked before the cast, so an unsupported format is reported as a
            // format error rather than as a cast failure.
            if (((LookupSubtable) lookup.getSubTables().get_Item(i)).getFormat() == 1)
            {
                SingleAdjustmentFormat1 singleAdjustment = TypeHelper.castTo(lookup.getSubTables().get_Item(i), SingleAdjustmentFormat1.class);
                if (singleAdjustment == null)
                {
                    throw new LayoutException(StringUtil.format("Incorrect table passed for lookup {0}", new Object[]{StringHelper.toText(Integer.valueOf(lookup.getLength()))}));
                }
                // The applier receives both the subtable data and the lookup it belongs to.
                subtables[i] = new SingleAdjustmentApplier(singleAdjustment, lookup);
            }
            else
            {
                // In the message, {0} takes the lookup length and {1} takes the rejected format
                // number.
                throw new FormatException2(StringUtil.format(
                    "Unsupported format {1} for lookup type: {0}",
                    new Object[]{StringHelper.toText(Integer.valueOf(lookup.getLength())), StringHelper.toText(Integer.valueOf(((LookupSubtable) lookup.getSubTables().get_Item(i)).getFormat()))}));
            }
        }
    }
}
