/*
 * Mutable named integer counter: the name is fixed at creation, while reset, setValue, increment
 * and addValue change the count. Cloning creates a new instance with the same name and the current
 * value.
 */
package com.belvovio.editor.internal.css.imaging.internal.style;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.runtime.CollectionMarker;
import com.belvovio.editor.internal.globalization.DeepCloneable;

public final class CounterValue implements DeepCloneable {
    private final String name;
    private int value;
    
    CounterValue(String name, int value) {
        this.name = name;
        this.value = value;
    }
    
    public String getName() {
        return name;
    }
    
    public int getValue() {
        return value;
    }
    
    @CollectionMarker
    public Object copy() {
        return deepClone();
    }
    
    void reset() {
        setValue(0);
    }
    
    void setValue(int value) {
        this.value = value;
    }
    
    void increment() {
        addValue(1);
    }
    
    void addValue(int number) {
        // Uses plain int addition, so the count wraps around on overflow.
        value += number;
    }
    
    @Override
    public Object deepClone() {
        return new CounterValue(name, value);
    }
}
