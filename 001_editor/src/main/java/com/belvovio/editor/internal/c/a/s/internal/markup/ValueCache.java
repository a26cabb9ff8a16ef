/*
 * Adds per-node caching to StyledNode. One array holds locally stored values and another memoises
 * resolved values; both are indexed by property id, so ids must lie in 0 to 301.
 */
package com.belvovio.editor.internal.c.a.s.internal.markup;

import com.belvovio.editor.internal.c.a.s.internal.borders.CssValue;

public class ValueCache extends StyledNode {
    private CssValue[] cache = new CssValue[302];
    private CssValue[] overrideCache = new CssValue[302];

    public ValueCache(FoElement element, StyledNode parent) {
        super(element, parent);
    }

    @Override
    public CssValue findLocal(int propertyId) {
        return this.cache[propertyId];
    }

    @Override
    public void storeLocal(int propertyId, CssValue value) {
        this.cache[propertyId] = value;
        // an already resolved value is replaced by the newly stored one
        if (this.overrideCache[propertyId] != null) {
            this.overrideCache[propertyId] = value;
        }

    }

    @Override
    public CssValue resolveWith(int propertyId, boolean allowInheritance, boolean considerDefault) {
        // The memo is keyed by id alone, so a cached result is returned whatever flags later calls
        // pass. Null results are not remembered and are resolved again on each call.
        CssValue value = this.overrideCache[propertyId];
        if (value == null) {
            value = super.resolveWith(propertyId, allowInheritance, considerDefault);
            this.overrideCache[propertyId] = value;
        }

        return value;
    }
}
