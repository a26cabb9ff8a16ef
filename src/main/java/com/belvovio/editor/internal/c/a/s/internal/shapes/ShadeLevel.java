package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.presentation.IGenericCloneable;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;

public class ShadeLevel implements IGenericCloneable {
    
    /// Level value.
    private final int level;
    
    /**
     Level value.
    
    */
    /// Level value.
    public int getLevel() {
        return level;
    }
    
    /**
     Initializes a new instance with the given level.
     @param value Level value.
    
    */
    /// Initializes a new instance with the given level.
    /// <param name="value">Level value.</param>
    public ShadeLevel(int value) {
        // The accepted range is 0 to 8 inclusive. The level cannot change after construction, so
        // copy always produces the same value.
        if (value < 0 || value > 8) {
            throw new ArgumentOutOfRangeException("value", "Value should be between 0 and 8.");
        }
        this.level = value;
    }
    
    /**
     Creates a copy.
     <returns>The copy.</returns>
    
    */
    /// Creates a copy.
    /// <returns>The copy.</returns>
    public ShadeLevel copy() {
        ShadeLevel other = new ShadeLevel(level);
        return other;
    }
    
    @Override
    public Object cloneT() {
        return copy();
    }
}
