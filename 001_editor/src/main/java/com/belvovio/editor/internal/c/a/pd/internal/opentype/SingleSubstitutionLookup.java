/*
 * Builds the appliers for a single substitution lookup, accepting only format 2 subtables and
 * wrapping each one in a SingleSubstFormat2Applier with the lookup as its font table.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.exceptions.FormatException2;

class SingleSubstitutionLookup extends LookupSubtable2 {

    SingleSubstitutionLookup(ContextLookupList lookup, int index) {
        super(lookup, index);
    }

    @Override
    protected void initialize() {
        this.subtables = new LookupApplier[lookup.getSubtables().size()];
        for (int i = 0; i < lookup.getSubtables().size(); i++) {
            // Only format 2 is handled, so format 1 or any other format reaches the
            // FormatException2 below, and one such subtable fails the whole lookup.
            if (lookup.getSubtables().get_Item(i).getFormat() == 2) {
                final SingleSubstitutionFormat2 table =
                        TypeHelper.castTo(lookup.getSubtables().get_Item(i), SingleSubstitutionFormat2.class);
                // A subtable that reports format 2 but is not a SingleSubstitutionFormat2 raises a
                // LayoutException.
                if (table == null) {
                    throw new LayoutException(
                            StringUtil.format("Incorrect table passed for lookup {0}",
                                    new Object[]{TypeHelper.box(Integer.valueOf(lookup.getLookupType()))}));
                }
                this.subtables[i] = new SingleSubstFormat2Applier(table, lookup);
            } else {
                throw new FormatException2(StringUtil.format("Unsupported format {1} for lookup type: {0}",
                        new Object[]{TypeHelper.box(Integer.valueOf(lookup.getLookupType())),
                                TypeHelper.box(Integer.valueOf(lookup.getSubtables().get_Item(i).getFormat()))}));
            }
        }
    }
}
