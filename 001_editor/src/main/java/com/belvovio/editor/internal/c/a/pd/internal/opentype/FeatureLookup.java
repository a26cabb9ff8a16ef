/*
 * Applies a feature from a feature list to a glyph run, found either by index or by name. It runs
 * each lookup the feature references through the lookup context, in the order the feature stores
 * them.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;

class FeatureLookup implements FeatureApplier
{
    private FeatureList features;
    private int lookupIndex;
    private LookupContext lookupContext;

    FeatureLookup(FeatureList fl, int lookupIndex, LookupContext context)
    {
        // Only the feature list is checked here; the context is stored as given.
        if (fl == null)
        {
            throw new ArgumentNullException2("parameter FeatureList must not be null");
        }

        this.features = fl;
        this.lookupIndex = lookupIndex;
        this.lookupContext = context;
    }

    @Override
    public void applyIndex(int index, GlyphRun run)
    {
        this.applyFeature(features.getFeature(index), run);
    }

    @Override
    public void applyName(String name, GlyphRun run)
    {
        this.applyFeature(features.findFeature(name), run);
    }

    private void applyFeature(CoverageTable2 feature, GlyphRun run)
    {
        if (feature == null)
        {
            throw new ArgumentNullException2("parameter Feature must not be null");
        }

        // The run's encoding is set to the feature before the loop, so it is already in place for
        // each lookup applied below.
        run.setEncoding(feature);

        for (int lki : feature.getValues())
        {
           // Each stored value is converted with TypeHelper and paired with the fixed lookupIndex
           // to select a lookup, which is then applied to the run.
           lookupContext.getLookup(lookupIndex, TypeHelper.toIntUnboxed(lki, 8)).apply(run);
        }
    }

}
