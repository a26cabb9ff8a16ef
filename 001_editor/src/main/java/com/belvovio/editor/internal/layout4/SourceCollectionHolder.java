/*
 * Wraps a WordAttrCollection so it can act as a value-compared key: equals defers to
 * AttributeSet2.areEqual and hashCode to the collection's own hash, 0 for null.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

class SourceCollectionHolder
{
    private WordAttrCollection attributes;
    
    SourceCollectionHolder(final WordAttrCollection value) {
        this.attributes = value;
    }
    
    @Override
    public boolean equals(final Object obj) {
        if (MapUtil.refEquals(null, obj)) {
            return false;
        }
        if (MapUtil.refEquals(this, obj)) {
            return true;
        }
        // Requires the exact class, so a subclass instance never equals a SourceCollectionHolder.
        if (obj.getClass() != SourceCollectionHolder.class) {
            return false;
        }
        return this.attributesEqual((SourceCollectionHolder)obj);
    }
    
    private boolean attributesEqual(final SourceCollectionHolder other) {
        if (MapUtil.refEquals(null, other)) {
            return false;
        }
        if (MapUtil.refEquals(this, other)) {
            return true;
        }
        // Equal holders must hash alike, so areEqual and the collection's hashCode have to stay
        // consistent.
        return AttributeSet2.areEqual(this.attributes, other.attributes, null);
    }
    
    @Override
    public int hashCode() {
        return (this.attributes != null) ? this.attributes.hashCode() : 0;
    }
    
    final WordAttrCollection getAttributes() {
        return this.attributes;
    }
}
