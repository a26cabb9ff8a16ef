/*
 * Builds lookup subtable objects and per-kind feature lookups from a font's layout data. A type of
 * 0 selects the GSUB tables and any other value selects GPOS, both in createSubtable and in
 * getLookup. getLookup creates each FeatureLookup once, passing this factory in as its context,
 * and returns the cached instance afterwards. createSubtable fetches the lookup entry by index and
 * picks a class from its lookup type.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.exceptions.FormatException2;

class LookupSubtableFactory2 implements LookupProvider, LookupContext {
    private EditableFont table;
    /**
     * Cached per kind and created lazily by getLookup; each stays null until first requested.
     */
    private FeatureLookup gsubLookup = null;
    private FeatureLookup gposLookup = null;

    public LookupSubtableFactory2(EditableFont openTypeContext) {
        this.table = openTypeContext;
    }

    @Override
    public LookupSubtable createSubtable(int type, int lookupIndex) {
        // type is forwarded unchanged as the second constructor argument of every created
        // subtable.
        if (type == 0)
            return createGsubSubtable(lookupIndex, type);
        return createGposSubtable(lookupIndex, type);
    }

    @Override
    public Lookup getLookup(int type) {
        if (type == 0) {
            if ((gsubLookup == null))
                gsubLookup = new FeatureLookup(table.getLayout().getGsub().getFeatureList(), type, this);
            return gsubLookup;
        } else {
            if ((gposLookup == null))
                gposLookup = new FeatureLookup(table.getLayout().getGpos().getFeatureList(), type, this);
            return gposLookup;
        }
    }

    private LookupSubtable createGsubSubtable(int lookupIndex, int type) {
        // The list entry is cast to LookupListEntry; an entry of another class fails with
        // ClassCastException.
        LookupListEntry lookup = (LookupListEntry) table.getLayout().getGsub().getLookupList().getItem(lookupIndex);
        switch (lookup.getLookupType()) {
            case 1:
                return new SingleAdjustmentLookupFactory(lookup, type);

            case 2:
                return new MultipleSubstitutionLookupFactory(lookup, type);

            // Type 4 has no body and falls through to type 6, so both build a
            // ChainContextLookupFactory.
            case 4:

            case 6:
                return new ChainContextLookupFactory(lookup, type);

            case 8:
                return new ReverseChainLookupFactory(lookup, type, this);

            // Types 3 and 5, 7 and any other unlisted value throw FormatException2; type 7, for
            // example, gives the message "Unsupported lookup type: 7".
            default:
                throw new FormatException2(StringUtil.format("Unsupported lookup type: {0}",
                        new Object[]{TypeHelper.box(Integer.valueOf(lookup.getLookupType()))}));

        }

    }

    private LookupSubtable createGposSubtable(int lookupIndex, int type) {
        // Here the entry is cast to ContextLookupList instead. Types 5 and 6, like GSUB type 8,
        // also receive this factory.
        ContextLookupList lookup = (ContextLookupList) table.getLayout().getGpos().getLookupList().getItem(lookupIndex);
        switch (lookup.getLookupType()) {
            case 1:
                return new SingleSubstitutionLookup(lookup, type);

            case 3:
                return new AlternateSubstitutionLookup(lookup, type);

            case 4:
                return new LigatureSubstitutionLookup(lookup, type);


            case 5:
                return new ContextualLookupFactory(lookup, type, this);

            case 6:
                return new ChainContextSubstitutionLookup(lookup, type, this);

            // Any type other than 1, 3, 4, 5 or 6 throws the same FormatException2.
            default:
                throw new FormatException2(StringUtil.format("Unsupported lookup type: {0}",
                        new Object[]{TypeHelper.box(Integer.valueOf(lookup.getLookupType()))}));

        }

    }
}
