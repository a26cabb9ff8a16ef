/*
 * Builds the lookup objects for the two layout tables of the font program held by reader: index 0
 * selects the GPOS side and any other index the GSUB side. getLookupTable creates one
 * FeatureApplier per side over that table's feature list on first request and then returns the
 * cached one. createSubtable fetches the lookup at lookupIndex from the matching lookup list and
 * picks a concrete class from its format number. Contextual and chained builders also receive this
 * factory as a parameter.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.internal.errors4.UnsupportedFormatException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class LookupTableFactory implements LookupProvider, FeatureProvider {

    public LookupTableFactory(TrueTypeFont2 reader) {
        this.reader = reader;
    }

    /**
     * Source of the font program; both caches and every subtable are read through it.
     */
    private TrueTypeFont2 reader;

    /**
     * Each cache is filled on the first getLookupTable call for its side and never cleared, so
     * later calls return the same applier.
     */
    private FeatureApplier gposCache = null;
    private FeatureApplier gsubCache = null;

    @Override
    public LookupTable createSubtable(int tableIndex, int lookupIndex) {
        // Only 0 means GPOS; any other value, including negative ones, goes to GSUB. The helpers
        // take lookupIndex first, so the arguments are swapped here on purpose.
        if (tableIndex == 0) {
            return createGposSubtable(lookupIndex, tableIndex);
        }
        return createGsubSubtable(lookupIndex, tableIndex);
    }

    @Override
    public FeatureSource getLookupTable(int tableIndex) {
        if (tableIndex == 0) {
            if (gposCache == null) {
                gposCache = new FeatureApplier(reader.getFontProgram().getGpos().getFeatureList(), tableIndex, this);
            }

            return gposCache;
        }

        if (gsubCache == null) {
            gsubCache = new FeatureApplier(reader.getFontProgram().getGsub().getFeatureList(), tableIndex, this);
        }

        return gsubCache;
    }

    private LookupTable createGposSubtable(int lookupIndex, int tableIndex) {
        // The cast requires GPOS lookup-list items to be LookupSubtableReader instances; any other
        // item type fails with ClassCastException.
        LookupSubtableReader p = (LookupSubtableReader) reader.getFontProgram().getGpos().getLookupList().getItem(lookupIndex);
        switch (p.getFormat()) {

            case 1:
                return new SingleAdjustmentLookup(p, tableIndex);
            case 2:
                return new PairAdjustmentLookup(p, tableIndex);
            // Formats 4 and 6 both produce a MarkToBaseLookup.
            case 4:
            case 6:
                return new MarkToBaseLookup(p, tableIndex);

            case 8:
                // This builder also receives this factory.
                return new ChainContextLookupBuilder(p, tableIndex, this);
            // Any other format, for example 3, 5 or 7, throws with the format number in the
            // message.
            default:
                throw new UnsupportedFormatException(StringHelper.format("Unsupported lookup type: {0}",
                        new Object[]{TypeHelper.box(p.getFormat())}));
        }


    }

    private LookupTable createGsubSubtable(int lookupIndex, int tableIndex) {
        SubtableReader subtable = (SubtableReader) reader.getFontProgram().getGsub().getLookupList().getItem(lookupIndex);
        // The cases are not in numeric order; formats 2 and 7 and anything above 6 reach the
        // default branch and throw.
        switch (subtable.getFormat()) {

            case 1:
                return new SingleFormat2LookupBuilder(subtable, tableIndex);
            // Contextual substitution
            case 5:
                // This builder also receives this factory.
                return new ContextSubstitutionLookup(subtable, tableIndex, this);

            case 4:
                return new LigatureLookupBuilder(subtable, tableIndex);

            case 3:
                return new AlternateSubstitutionLookup(subtable, tableIndex);

            case 6:
                return new ContextLookupBuilder(subtable, tableIndex, this);
            default:
                throw new UnsupportedFormatException(StringHelper.format("Unsupported lookup type: {0}",
                        new Object[]{TypeHelper.box(subtable.getFormat())}));
        }

    }
}
