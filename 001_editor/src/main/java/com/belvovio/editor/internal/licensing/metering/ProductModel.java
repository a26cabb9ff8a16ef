/*
 * Pairs an id, a GUID parsed from its string and a display name with a FeatureSet. The builder
 * methods return this, so entries can be chained as ProductCatalog does.
 */
package com.belvovio.editor.internal.licensing.metering;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;

public class ProductModel {
    private final int id;
    private final Guid2 guid;
    public final String displayName;
    private FeatureSet featureSet;

    /**
     * Both public constructors create the FeatureSet, so featureSet is set whenever one of them is
     * used.
     */
    public ProductModel(int id, String guid, String displayName, int level) {
        this(id, guid, displayName);
        this.featureSet = new FeatureSet(level);
    }

    public ProductModel(int id, String guid, String displayName, int level, Condition condition) {
        this(id, guid, displayName);
        this.featureSet = new FeatureSet(level, condition);
    }

    private ProductModel(int id, String guid, String displayName) {
        this.id = id;
        this.guid = new Guid2(guid);
        this.displayName = displayName;
    }

    public final ProductModel addFeature(String pluginName, int featureLevel, boolean restricted)
    {
        // A duplicate name replaces the earlier rule, as FeatureSet.addFeature does.
        this.featureSet.addFeature(pluginName, featureLevel, restricted);
        return this;
    }

    public final void addCondition(Condition condition)
    {
        if (this.featureSet != null)
        {
            this.featureSet.addCondition(condition);
        }
    }

    public final ProductModel mergeFeatures(ProductModel relatedModel)
    {
        // Changes this model's set in place, while relatedModel's set is only read.
        this.featureSet.mergeFrom(relatedModel.featureSet);
        return this;
    }

    public final FeatureSet getFeatures()
    {
        // Returns the live set, not a copy, so LicenseManager merging into it also changes this
        // model.
        return this.featureSet;
    }
}
