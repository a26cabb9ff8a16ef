/*
 * Holds three integer indices, all -1 on a fresh instance, with setters only; copy builds a new
 * instance with the same three values.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.presentation.IGenericCloneable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;

/// Line Arrow lookup table
/// 
public final class LookupTable implements IGenericCloneable {
    
    public void setEndIndex(int value) {
        endIndex = value;
    }
    
    public void setStartIndex(int value) {
        startIndex = value;
    }
    
    public void setCount(int value) {
        count = value;
    }
    
    private int endIndex;
    
    private int startIndex;
    
    private int count;
    
    private static final NameIndex NAMES = new NameIndex("lg", "med", "sm", "arrow",
            "diamond", "none", "oval", "stealth", "triangle" );
    
    /**
     * With no arguments, all three fields start at -1.
     */
    public LookupTable() {
        endIndex = -1;
        startIndex = -1;
        count = -1;
    }
    
    public LookupTable(int endIndex, int startIndex, int count) {
        this.endIndex = endIndex;
        this.startIndex = startIndex;
        this.count =  count;
    }
    
    /**
     Creates a copy.
     <returns>The copy.</returns>
    
    */
    /// Creates a copy.
    /// <returns>The copy.</returns>
    public LookupTable copy() {
        // The arguments follow the constructor's order of endIndex, startIndex, count; swapping
        // them would mix values in the copy.
        LookupTable other = new LookupTable(endIndex, startIndex, count);
        return other;
    }
    
    @Override
    public Object cloneT() {
        return copy();
    }
}
