/*
 * Base class for values whose equality depends only on the integer from getKey and a same-type
 * check. It also carries a mutable marked flag, which equals and hashCode do not use.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

abstract class ComparableValue2
{
    private boolean marked;
    
    ComparableValue2() {
        super();
    }
    
    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!MapUtil.isSameType(this, obj)) {
            return false;
        }
        final ComparableValue2 other = (ComparableValue2)obj;
        // Keys are compared as ints, so two objects of the same type with the same key are equal
        // whatever their other state.
        return other.getKey() == this.getKey();
    }
    
    @Override
    public int hashCode() {
        // Using the key as the hash keeps hashCode consistent with equals, since equal objects
        // share a key.
        return this.getKey();
    }
    
    abstract int getKey();
    
    /**
     * Defaults to false; subclasses may override it.
     */
    boolean isEmpty() {
        return false;
    }
    
    final boolean isMarked() {
        return this.marked;
    }
    
    final void setMarked(final boolean value) {
        this.marked = value;
    }
    
    abstract ComparableValue2 copy();
}
