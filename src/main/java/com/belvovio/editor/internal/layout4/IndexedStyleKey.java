/*
 * Pairs a colour with a style id for comparison. It also carries an index, which neither equals
 * nor the copy constructor uses.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorValue2;

class IndexedStyleKey
{
    private int index;
    
    IndexedStyleKey() {
        super();
    }
    
    /**
     * Copies the colour through its ARGB value into a new ColorValue2, plus styleId; the index is
     * left at 0. The source colour must be non-null.
     */
    IndexedStyleKey(final IndexedStyleKey indexedStyleKey) {
        super();
        this.color = new ColorValue2(indexedStyleKey.color.toArgb());
        this.styleId = indexedStyleKey.styleId;
    }
    
    final int getIndex() {
        return this.index;
    }
    
    final void setIndex(final int n) {
        this.index = n;
    }
    
    ColorValue2 color;
    int styleId;
    
    @Override
    public boolean equals(final Object o) {
        // Only instances of exactly IndexedStyleKey compare equal, so subclasses never do.
        // this.color must be non-null.
        if (o == null || o.getClass() != IndexedStyleKey.class) {
            return false;
        }
        final IndexedStyleKey indexedStyleKey = (IndexedStyleKey)o;
        return this.styleId == indexedStyleKey.styleId && this.color.equals(indexedStyleKey.color);
    }
}
