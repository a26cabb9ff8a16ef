/*
 * Builds one MultipleSubstitutionApplier per subtable of a multiple substitution lookup, pairing
 * each MultipleSubstitution with the lookup itself as its font table.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

class MultipleSubstitutionLookup extends LookupSubtable2 {

    public MultipleSubstitutionLookup(ContextLookupList lookup, int index) {
        super(lookup, index);
    }

    @Override
    protected void initialize() {
        this.subtables = new LookupApplier[lookup.getSubtables().size()];
        for (int i = 0; i < lookup.getSubtables().size(); i++) {
            final MultipleSubstitution table =
                    TypeHelper.castTo(lookup.getSubtables().get_Item(i), MultipleSubstitution.class);
            // A subtable of another type stops initialization with a LayoutException that names
            // the lookup type.
            if (table == null) {
                throw new LayoutException(
                        StringUtil.format("Incorrect table passed for lookup {0}",
                                new Object[]{TypeHelper.box(Integer.valueOf(lookup.getLookupType()))}));
            }
            this.subtables[i] = new MultipleSubstitutionApplier(table, lookup);
        }
    }
}
