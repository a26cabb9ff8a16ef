/*
 * Builds the appliers for a chaining context substitution lookup and chooses the rule class by
 * each subtable's format. Format 2 subtables become class-based ChainContextFormat2Rule objects,
 * and format 3 subtables become coverage-based ChainContextFormat3Rule objects. Each rule receives
 * the lookup itself, the lookup index and the LookupContext given at construction.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.exceptions.FormatException2;

class ChainContextSubstitutionLookup extends LookupSubtable2 {
    /**
     * Kept from construction and passed unchanged to every rule built in initialize.
     */
    private LookupContext context;

    ChainContextSubstitutionLookup(ContextLookupList lookup, int index, LookupContext context) {
        super(lookup, index);
        this.context = context;
    }

    @Override
    protected void initialize() {
        this.subtables = new LookupApplier[lookup.getSubtables().size()];
        for (int i = 0; i < lookup.getSubtables().size(); i++) {
            // The format number is read before casting, so a subtable that reports format 2 or 3
            // but has a different type raises a LayoutException rather than a format error.
            switch (lookup.getSubtables().get_Item(i).getFormat()) {
                case 2:
                    final ChainContextFormat2Table2 rule2 =
                            TypeHelper.castTo(lookup.getSubtables().get_Item(i), ChainContextFormat2Table2.class);
                    if (rule2 == null) {
                        throw new LayoutException(
                                StringUtil.format("Incorrect table passed for lookup {0}",
                                        new Object[]{TypeHelper.box(Integer.valueOf(lookup.getLookupType()))}));
                    }
                    this.subtables[i] = new ChainContextFormat2Rule(rule2, lookup, index, context);
                    break;
                case 3:
                    final ChainContextFormat3Table rule3 =
                            TypeHelper.castTo(lookup.getSubtables().get_Item(i), ChainContextFormat3Table.class);
                    if (rule3 == null) {
                        throw new LayoutException(
                                StringUtil.format("Incorrect table passed for lookup {0}",
                                        new Object[]{TypeHelper.box(Integer.valueOf(lookup.getLookupType()))}));
                    }
                    this.subtables[i] = new ChainContextFormat3Rule(rule3, lookup, index, context);
                    break;
                // Any format other than 2 or 3, format 1 included, stops initialization with a
                // FormatException2 that names both the lookup type and the rejected format.
                default:
                    throw new FormatException2(StringUtil.format("Unsupported format {1} for lookup type: {0}",
                            new Object[]{TypeHelper.box(Integer.valueOf(lookup.getLookupType())),
                                    TypeHelper.box(Integer.valueOf(lookup.getSubtables().get_Item(i).getFormat()))}));
            }

        }
    }
}
