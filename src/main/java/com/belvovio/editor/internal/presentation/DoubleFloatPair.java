/*
 * Holds a double and a float with value semantics: copy, clone and Clone all build a new pair
 * through copyTo, and equality compares both fields with ==.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.metrics.HashUtil;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

class DoubleFloatPair extends com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase {
    double doubleValue;
    float floatValue;
         
    public DoubleFloatPair() {
        super();
    }
    public DoubleFloatPair(double doubleValue, float floatValue) {
        super();
        this.doubleValue = doubleValue;
        this.floatValue = floatValue;
    }
            
       
    public void copyTo(DoubleFloatPair r) {
        r.doubleValue = doubleValue;
        r.floatValue = floatValue;
    }
        
    public DoubleFloatPair copy() {
        DoubleFloatPair r = new DoubleFloatPair();
        copyTo(r);
        return r;
    }
    
    @Override
    public Object clone(){
        return copy();
    }
            
    /**
     * Uses primitive ==, so a pair holding NaN equals only itself, through the identity check in
     * equals, and never a copy; 0.0 and -0.0 compare equal here.
     */
    private boolean equalsFields(DoubleFloatPair r) {
        return r.doubleValue == doubleValue &&
            r.floatValue == floatValue
            ;
    }
            
    @Override
    public int hashCode() {
        return HashUtil.combine(
            doubleValue,
            floatValue
            );
    }
            
    @Override
    public boolean equals(Object o) {
        if (ObjectHelper.areSame(null, o)) return false;
        if (ObjectHelper.areSame(this, o)) return true;
        if (!(o instanceof DoubleFloatPair)) return false;
        return equalsFields((DoubleFloatPair)o)
            ;
    }
    
    /**
     * Clone and CloneTo mirror copy and copyTo; CloneTo throws ClassCastException for a non-null
     * object that is not a DoubleFloatPair.
     */
    @Override
    public Object Clone() {
        return copy();
    }
    @Override
    public void CloneTo(Object r) {
        copyTo((DoubleFloatPair)r);
    }
}
