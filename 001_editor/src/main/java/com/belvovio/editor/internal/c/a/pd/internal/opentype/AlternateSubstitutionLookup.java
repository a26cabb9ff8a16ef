/*
 * Builds one applier per subtable of an alternate substitution lookup: each subtable must be an
 * AlternateSubstitutionTable, and it is wrapped in a SingleSubstitutionApplier stored at the same
 * index in the subtables array.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

class AlternateSubstitutionLookup extends LookupSubtable2 {
    AlternateSubstitutionLookup(ContextLookupList lookup, int index) {
        super(lookup, index);
    }

    @Override
    protected void initialize() {
        this.subtables = new LookupApplier[lookup.getSubtables().size()];
        for (int i = 0; i < lookup.getSubtables().size(); i++) {
            final AlternateSubstitutionTable table =
                    TypeHelper.castTo(lookup.getSubtables().get_Item(i), AlternateSubstitutionTable.class);
            // When the cast yields null, initialization stops with a LayoutException that names
            // the lookup type, and later subtables are not processed.
            if (table == null) {
                throw new LayoutException(
                        StringUtil.format("Incorrect table passed for lookup {0}",
                                new Object[]{TypeHelper.box(Integer.valueOf(lookup.getLookupType()))}));
            }
            this.subtables[i] = new SingleSubstitutionApplier(table);
        }
    }
}
