/*
 * Applies one feature's lookups to a run. onGlyph takes the entry at the given index from the
 * feature list and sets it as the run's resolver. It then resolves each of the entry's lookup
 * indices, in order, through the lookup provider and matches the result against the run. A null
 * feature list at construction, or a null entry, throws ArgumentNullException.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

public class FeatureApplier implements GlyphCallback {

    private final EntryTable featureList;

    private final int featureIndex;

    private final GlyphProvider lookupList;

    public FeatureApplier(EntryTable featureList, int featureIndex, GlyphProvider lookupList) {
        if (featureList == null) {
            throw new ArgumentNullException("FeatureList");
        }
        this.featureList = featureList;
        this.featureIndex = featureIndex;
        this.lookupList = lookupList;
    }

    @Override
    public final void onGlyph(int index, BidiRun bidiRun) {
        applyFeature(this.featureList.getEntry(index), bidiRun);
    }

    private void applyFeature(OffsetTable offsetTable, BidiRun bidiRun) {
        if (offsetTable == null) {
            throw new ArgumentNullException("Feature");
        }
        bidiRun.setResolver(offsetTable);
        for (Integer num : offsetTable.getIndices()) {
            int intValue = num.intValue();
            // A RuntimeException from one lookup is swallowed, so the remaining lookups still run.
            try {
                this.lookupList.resolveEntry(this.featureIndex, intValue & 65535).match(bidiRun);
            } catch (RuntimeException e) {
            }
        }
    }
}
