/*
 * Builds lookup objects for two feature categories, 0 and 1, and caches one feature applier per
 * category. resolveEntry picks the category, fetches the lookup record at the requested index from
 * the font's data, and chooses a concrete lookup class from that record's type value. getFeatures
 * creates each category's applier on first use and passes this factory to it as its GlyphProvider.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class LookupFactory implements GlyphProvider {
    private TtfFont font;
    /**
     * Both appliers start null; getFeatures creates each one once and then reuses it for the life
     * of the factory.
     */
    private FeatureApplier gsubFeatures = null;
    private FeatureApplier gposFeatures = null;

    public LookupFactory(TtfFont d) {
        this.font = d;
    }

    @Override
    public final GlyphMatcher resolveEntry(int featureIndex, int feature) {
        switch (featureIndex) {
            case 0: {
                return this.createGsubLookup(feature, featureIndex);
            }
            case 1: {
                return this.createGposLookup(feature, featureIndex);
            }
            default: {
                // Any category other than 0 or 1 throws ArgumentOutOfRangeException.
                throw new ArgumentOutOfRangeException("FeatType", Integer.valueOf(featureIndex), null);
            }
        }
    }

    public final GlyphCallback getFeatures(int featType) {
        switch (featType) {
            case 0: {
                FeatureApplier featureApplier = this.gsubFeatures;
                if (featureApplier == null) {
                    // The assignment stores the new applier in the field and returns it in one
                    // step, so later calls skip construction.
                    featureApplier = (this.gsubFeatures = new FeatureApplier(this.font.getFontData().getGposTable().getEntryTable(), featType, this));
                }
                return featureApplier;
            }
            case 1: {
                FeatureApplier featureApplier = this.gposFeatures;
                if (featureApplier == null) {
                    featureApplier = (this.gposFeatures = new FeatureApplier(this.font.getFontData().getGsubTable().getEntryTable(), featType, this));
                }
                return featureApplier;
            }
            default: {
                throw new ArgumentOutOfRangeException("featType", Integer.valueOf(featType), null);
            }
        }
    }

    private GlyphMatcher createGsubLookup(int lookupIndex, int featureKey) {
        // The record is cast to the reader type the lookup classes below take; a record of another
        // type fails here with ClassCastException.
        LookupSubtableReader readerBase = (LookupSubtableReader) this.font.getFontData().getGposTable().getRecords().getItem(lookupIndex);
        // getLength() supplies the lookup type. Only types 1, 2, 4 and 8 are handled, and any
        // other value raises FontFormatException2 with the type in the message.
        switch (readerBase.getLength()) {
            case 1: {
                return new LookupSubtableSet(readerBase, featureKey);
            }
            case 2: {
                return new LookupSubtableLoader(readerBase, featureKey);
            }
            case 4: {
                return new CoverageLookupSubtable(readerBase, featureKey);
            }
            case 8: {
                // Only this type is also given the factory itself.
                return new ClassDefLookupBuilder(readerBase, featureKey, this);
            }
            default: {
                throw new FontFormatException2(StringHelper.format("Unsupported lookup type: {0}",
                        new Object[]{Integer.valueOf(readerBase.getLength())}));
            }
        }
    }

    private GlyphMatcher createGposLookup(int lookupIndex, int featureKey) {
        OperationReader readerBase = (OperationReader) this.font.getFontData().getGsubTable().getRecords().getItem(lookupIndex);
        // Only types 1, 3, 4, 5 and 6 are handled here. Types 5 and 6 are also given the factory,
        // and any other value raises FontFormatException2.
        switch (readerBase.getLength()) {
            case 1: {
                return new ClassLookupSubtable(readerBase, featureKey);
            }
            case 3: {
                return new CoverageLookupSubtable2(readerBase, featureKey);
            }
            case 4: {
                return new LookupSubtables(readerBase, featureKey);
            }
            case 5: {
                return new SubstitutionLookupBuilder(readerBase, featureKey, this);
            }
            case 6: {
                return new LookupSubtableFactory(readerBase, featureKey, this);
            }
            default: {
                throw new FontFormatException2(StringHelper.format("Unsupported lookup type: {0}",
                        new Object[]{Integer.valueOf(readerBase.getLength())}));
            }
        }
    }
}
