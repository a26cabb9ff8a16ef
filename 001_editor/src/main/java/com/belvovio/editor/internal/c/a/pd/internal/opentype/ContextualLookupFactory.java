/*
 * Builds appliers for the subtables of a contextual lookup during initialize, wrapping each format
 * 2 subtable in a ContextualLookupApplier that shares the LookupContext given to the constructor.
 * Any other format stops initialisation with FormatException2. A format 2 subtable that cannot be
 * cast raises LayoutException.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.exceptions.FormatException2;

/**
 * Class that creates appliers for the subtables of a contextual lookup
 */
class ContextualLookupFactory extends LookupSubtable2
{
    private LookupContext context;

    ContextualLookupFactory(ContextLookupList lookups, int lookupIndex, LookupContext context)
    {
        super(lookups, lookupIndex);
        this.context = context;
    }

    @Override
    protected void initialize()
    {
        // Sized to the subtable count so each applier sits at the same index as its subtable.
        subtables = new LookupApplier[lookup.getSubTables().size()];
        // Only format 2 subtables are supported
        for (int i = 0; i < lookup.getSubTables().size(); i++)
        {
            if (((LookupSubtable) lookup.getSubTables().get_Item(i)).getFormat() == 2)
            {
                ContextSubstitutionFormat2 subTable = TypeHelper.castTo(lookup.getSubTables().get_Item(i), ContextSubstitutionFormat2.class);
                if (subTable == null)
                {
                    throw new LayoutException(StringUtil.format("Incorrect table passed for lookup {0}", new Object[]{StringHelper.toText(Integer.valueOf(lookup.getLength()))}));
                }
                // The lookup, the base class index and the context are passed so the applier can
                // resolve nested lookups by index.
                subtables[i] = new ContextualLookupApplier(subTable, lookup, index, context);
            }
            else
            {
                // In the message, {0} takes the lookup length and {1} takes the rejected format
                // number.
                throw new FormatException2(StringUtil.format(
                    "Unsupported format {1} for lookup type: {0}",
                    new Object[]{StringHelper.toText(Integer.valueOf(lookup.getLength())),
                    StringHelper.toText(Integer.valueOf(((LookupSubtable) lookup.getSubTables().get_Item(i)).getFormat()))}));
            }
        }
    }
}
