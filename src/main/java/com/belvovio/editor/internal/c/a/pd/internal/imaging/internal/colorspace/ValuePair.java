/*
 * A mutable holder for two object values and two int values, each with a getter and setter. The
 * fields start as null and 0.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorspace;

public class ValuePair {
    private Object _first;
    
    public final Object getFirst() {
        return _first;
    }
    
    public final void setFirst(Object value) {
        _first = value;
    }
    
    private Object _second;
    
    public final Object getSecond() {
        return _second;
    }
    
    public final void setSecond(Object value) {			
        _second = value;
    }
    
    private int _firstInt;
    
    public final int getFirstInt() {
        return _firstInt;
    }
    
    public final void setFirstInt(int value) {
        _firstInt = value;
    }
    
    private int _secondInt;
    
    public final int getSecondInt() {
        return _secondInt;
    }
    
    public final void setSecondInt(int value) {
        _secondInt = value;
    }
    
    /**
     * Copies all four fields into a new pair. The object values are copied as references, so both
     * pairs point to the same objects.
     */
    public final ValuePair copy() {
        ValuePair result = new ValuePair();
        result._first = _first;
        result._second = _second;
        result._firstInt = _firstInt;
        result._secondInt = _secondInt;
        return result;
    }
}
