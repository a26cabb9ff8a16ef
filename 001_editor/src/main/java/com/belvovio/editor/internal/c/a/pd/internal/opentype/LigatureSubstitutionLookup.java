/*
 * Builds one LigatureApplier per subtable of a ligature substitution lookup, giving each applier
 * its LigatureSubstitution and the lookup itself as the font table used for mark filtering.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

class LigatureSubstitutionLookup extends LookupSubtable2 {
    LigatureSubstitutionLookup(ContextLookupList lookup, int index) {
        super(lookup, index);
    }

    @Override
    protected void initialize() {
        this.subtables = new LookupApplier[lookup.getSubtables().size()];
        for (int i = 0; i < lookup.getSubtables().size(); i++) {
            final LigatureSubstitution table =
                    TypeHelper.castTo(lookup.getSubtables().get_Item(i), LigatureSubstitution.class);
            // A subtable of another type stops initialization with a LayoutException that names
            // the lookup type.
            if (table == null) {
                throw new LayoutException(
                        StringUtil.format("Incorrect table passed for lookup {0}",
                                new Object[]{TypeHelper.box(Integer.valueOf(lookup.getLookupType()))}));
            }
            this.subtables[i] = new LigatureApplier(table, lookup);
        }
    }
}
