/*
 * Item set built from up to three CSS values in argument order, skipping nulls; e.g. (a, null, c)
 * yields a two-value collection of a then c.
 */
package com.belvovio.editor.internal.layout4;

final class TripleItemCollection extends ItemSet
{
    TripleItemCollection(CssValue v1, CssValue v2, CssValue v3)
    {
        super(TripleItemCollection.buildCollection(v1, v2, v3));
    }
    
    private static CssSource buildCollection(CssValue v1, CssValue v2, CssValue v3)
    {
        CssSource collection = new CssSource();
        if (v1 != null)
            collection.addValue(v1);
        if (v2 != null)
            collection.addValue(v2);
        if (v3 != null)
            collection.addValue(v3);
        collection.getCount();
        return collection;
    }
}
