/*
 * Applies a font feature to a glyph string: the feature is picked from the feature list by
 * position or by tag and set on the glyph string, then each lookup index it lists is resolved
 * through the build context and applied in order.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class FeatureApplier implements LookupApplier {
    private FeatureList featureList;
    private int lookupIndex;
    private BuildContext lookups;

    FeatureApplier(FeatureList featureList, int lookupIndex, BuildContext lookups) {
        // Only the feature list is null-checked; lookupIndex and lookups are stored as given.
        if (featureList == null)
            throw new ArgumentNullException("parameter FeatureList must not be null");
        this.featureList = featureList;
        this.lookupIndex = lookupIndex;
        this.lookups = lookups;
    }

    public void applyByIndex(int index, GlyphString glyphString) {
        applyFeature(featureList.getFeature(index), glyphString);
    }

    public void applyByTag(String tag, GlyphString glyphString) {
        applyFeature(featureList.findFeature(tag), glyphString);
    }

    private void applyFeature(Feature feature, GlyphString glyphString) {
        if (feature == null)
            throw new ArgumentNullException("parameter Feature must not be null");
        // The feature is set before any of its lookups run.
        glyphString.setLookup(feature);
        int[] lookupIndeces = feature.getIndices();
        for (final int index : lookupIndeces) {
            // Every lookup is fetched with the same stored lookupIndex as first argument; only the
            // second varies per entry.
            lookups.getLookup(lookupIndex, TypeHelper.castToInt32(index, 8)).apply(glyphString);
        }
    }
}
